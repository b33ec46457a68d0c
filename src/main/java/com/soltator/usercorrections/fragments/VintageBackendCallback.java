package com.soltator.usercorrections.fragments;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import items.VintageItem;

import app.util2.VintageHelper;

import o10.b_2;
import o10.d_2;
import o10.x_2;

/**
 * Handles the vintage request for a search. Nothing runs once the search task is finishing.
 */
public class VintageBackendCallback implements d_2<VintageBackend> {
    public final SearchVintageResultsFragment.SearchVintagesTask searchResults;
    public final VintageItem.WebSocketConnector callback;

    public VintageBackendCallback(SearchVintageResultsFragment.SearchVintagesTask searchResults, VintageItem.WebSocketConnector callback) {
        this.searchResults = searchResults;
        this.callback = callback;
    }

    /**
     * Hides the loading view and reports false.
     */
    @Override
    public void b(b_2<VintageBackend> call, Throwable t) {
        if (!searchResults.isFinishing()) {
            AnimationUtils.hideView(searchResults.owner.loadingView);
            callback.onResult(false);
        }

    }

    /**
     * Reports true even when nothing was saved. The save comes before onResult, so the vintage is
     * stored by the time listeners run.
     */
    @Override
    public void c(b_2<VintageBackend> call, x_2<VintageBackend> response) {
        if (!searchResults.isFinishing()) {
            if (response.a()) {
                VintageHelper.saveVintage(response.b, false);
            }
            callback.onResult(true);
            AnimationUtils.hideView(searchResults.owner.loadingView);
        }
    }
}
