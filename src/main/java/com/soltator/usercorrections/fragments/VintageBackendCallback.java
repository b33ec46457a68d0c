/*
 * Passes the result of a vintage fetch to a result listener. A successful response stores the
 * returned vintage before the listener is told. A failure hides the host's progress view and
 * reports false. Neither path does anything once the host is finishing.
 */
package com.soltator.usercorrections.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import tagging.TaggedVintageFragment;

import app.util2.VintageHelper;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class VintageBackendCallback implements ActivityHolder<VintageBackend> {
    public final SearchVintageResultsFragment.ResultsHost searchResults;
    public final TaggedVintageFragment.ResultListener callback;

    public VintageBackendCallback(SearchVintageResultsFragment.ResultsHost searchResults, TaggedVintageFragment.ResultListener callback) {
        this.searchResults = searchResults;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        // Checked first so that a closing screen gets neither a view change nor a listener call.
        if (!searchResults.isFinishing()) {
            AnimationUtils.hideView(searchResults.outer.progressView);
            callback.notifyResult(false);
        }

    }

    /**
     * Reports true even when nothing was saved. The save comes before notifyResult, so the vintage is
     * stored by the time listeners run.
     */
    @Override
    public void onResponse(Call<VintageBackend> call, ApiResponse<VintageBackend> response) {
        if (!searchResults.isFinishing()) {
            if (response.isSuccessful()) {
                VintageHelper.saveVintage(response.body, false);
            }
            callback.notifyResult(true);
            // The listener is notified before the progress view is hidden, which is the reverse of
            // the order used in onFailure.
            AnimationUtils.hideView(searchResults.outer.progressView);
        }
    }
}
