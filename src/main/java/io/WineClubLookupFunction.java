/*
 * Serves as the switchMap function that turns each new search query into a fresh club LiveData,
 * filled later by WineClubPreviewCallback.
 */
package io;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.WineClub;

import checkout.RecyclerAnimationHelper;
import app.common.util.AppHelpers;
import androidx.arch.core.util.Function;
import state.LoadingState;

public final class WineClubLookupFunction implements Function<String, LiveData<WineClub>> {
    @Override
    public final LiveData<WineClub> apply(String input) {
        MutableLiveData<WineClub> result = new MutableLiveData<>();
        // Starting from null keeps the club found for an earlier query from showing while the new
        // lookup runs.
        result.postValue(null);
        // previewStatus is set to RUNNING before the request goes out; the query is passed as the
        // first argument of the club list request.
        AppHelpers.postAndGetRestInterface(WineClubLookupFunction.this.viewModel.previewStatus,
                LoadingState.RUNNING).getWineClubs(input, RecyclerAnimationHelper.wineClubsArgument).enqueue(new WineClubPreviewCallback(WineClubLookupFunction.this.viewModel, result));
        return result;
    }

    public WineClubLookupFunction(WineClubPreviewViewModel wineClubPreviewViewModel) {
        this.viewModel = wineClubPreviewViewModel;
    }

    public final WineClubPreviewViewModel viewModel;
}
