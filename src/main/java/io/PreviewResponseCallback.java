/*
 * Takes the reply to a mixed case preview request and records its outcome in the shared state of
 * the preview view model: the requestStatus value, the previewCache and the saved lastPreview. A
 * successful reply is prepared and posted to the LiveData that the preview function returned. It
 * is then stored in the cache, compared with the saved preview for analytics, and marked
 * SUCCESSFUL. An unsuccessful reply or a transport failure marks the request FAILED, drops the
 * saved preview and tracks a failure event.
 */
package io;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import analytics.Analytics;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import cache.TimedCache;
import mixedcase.MixedCaseMapper;
import state.LoadingState;

public class PreviewResponseCallback implements ActivityHolder<MixedCaseWithCosts> {
    public final WineClubPreviewViewModel viewModel;
    public final MutableLiveData result;
    public final WineClubOptions options;
    public final String searchTerm;

    public PreviewResponseCallback(WineClubPreviewViewModel viewModel, MutableLiveData result, WineClubOptions options, String searchTerm) {
        this.viewModel = viewModel;
        this.result = result;
        this.options = options;
        this.searchTerm = searchTerm;
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, ApiResponse<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            MixedCase mixedCase = response.body;
            MixedCaseMapper.prepare(mixedCase);
            result.postValue(mixedCase);
            // The key uses the search term captured when the request was sent, not the current
            // query, so it matches the key the preview function looked up.
            WineClubPreviewViewModel.PreviewKey previewKey = new WineClubPreviewViewModel.PreviewKey(viewModel.clubId, options.position, searchTerm);
            ((TimedCache) viewModel.previewCache).put(previewKey, mixedCase);

            // Both previews and both contents must be present before comparing; if the new case or
            // its contents are missing, lastPreview is kept for a later reply.
            if (viewModel.lastPreview != null
                    && viewModel.lastPreview.contents != null
                    && mixedCase != null
                    && mixedCase.contents != null) {
                if (viewModel.lastPreview.sameContents(mixedCase)) {
                    Analytics.getInstance().track(viewModel.trackingAction, "Club ID", viewModel.clubId,
                            "Type", viewModel.getActionLabel(),
                            "Page", "Preview", "Action", "Same preview contents", "True");
                }
                // Clearing after one comparison means a later reply is not compared against the
                // same old preview again.
                viewModel.lastPreview = null;
            }
            Analytics.getInstance().track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview", "Action", "Response received", "Success", "True");
            viewModel.requestStatus.postValue(LoadingState.SUCCESSFUL);
        } else {
            // Both failure paths also drop lastPreview, so a stale preview is never compared with
            // a later success.
            viewModel.requestStatus.postValue(LoadingState.FAILED);
            viewModel.lastPreview = null;
            Analytics.getInstance().track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview", "Action", "Response received", "Success", "False");
        }
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        viewModel.requestStatus.postValue(LoadingState.FAILED);
        viewModel.lastPreview = null;
        Analytics.getInstance().track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview", "Action", "Response received", "Success", "False");
    }

}
