/*
 * Serves as the switchMap function that turns each new options value into a preview LiveData. It
 * builds a key from the club id, the option position and the current search query. A cache hit
 * posts the cached preview and sends no request. A miss posts null, sets requestStatus to RUNNING
 * and enqueues a preview request whose callback caches the reply under the same key.
 */
package io;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Locale;

import analytics.Analytics;
import app.common.util.AppHelpers;
import androidx.arch.core.util.Function;
import state.LoadingState;

public final class WineClubPreviewFunction implements Function<WineClubOptions, LiveData<MixedCaseWithCosts>> {
    @Override
    public final LiveData<MixedCaseWithCosts> apply(WineClubOptions input) {
        MutableLiveData<MixedCaseWithCosts> result = new MutableLiveData<>();
        // With a key such as club 7, position 2 and query "red", a repeated options value reuses
        // the cached case until the cache drops it.
        WineClubPreviewViewModel.PreviewKey previewKey = new WineClubPreviewViewModel.PreviewKey(viewModel.clubId, input.position, viewModel.searchQuery.getValue());
        if (viewModel.previewCache.get(previewKey) != null) {
            result.postValue(viewModel.previewCache.get(previewKey));
        } else {
            // Null first clears any preview shown for earlier options while the request runs.
            result.postValue(null);
            // The query is read at send time and passed to the callback, so the reply is cached
            // under this key even if the query changes meanwhile.
            String query = viewModel.searchQuery.getValue();
            Locale locale = CoreApplication.locale;
            AppHelpers.postAndGetRestInterface(viewModel.requestStatus, LoadingState.RUNNING)
                    .getWineClubPreview(viewModel.clubId, input.position, null)
                    .enqueue(new PreviewResponseCallback(viewModel, result, input, query));
            // The request-sent event is tracked only on a cache miss.
            Analytics.getInstance()
                    .track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview", "Action", "Request sent");
        }
        return result;
    }

    public WineClubPreviewFunction(WineClubPreviewViewModel wineClubPreviewViewModel) {
        this.viewModel = wineClubPreviewViewModel;
    }

    public final WineClubPreviewViewModel viewModel;
}
