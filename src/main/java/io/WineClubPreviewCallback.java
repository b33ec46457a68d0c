/*
 * Picks the club whose id matches the preview view model's clubId from a club list response. It
 * posts that club to the LiveData made by the lookup function, sets previewStatus and tracks the
 * outcome in analytics. A match posts the club with SUCCESSFUL and a success event. An
 * unsuccessful response, a list without the club or a transport failure posts FAILED with a
 * failure event and leaves the result unchanged.
 */
package io;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.WineClub;

import java.util.List;

import analytics.Analytics;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

public class WineClubPreviewCallback implements ActivityHolder<List<WineClub>> {
    public final WineClubPreviewViewModel viewModel;
    public final MutableLiveData result;

    public WineClubPreviewCallback(WineClubPreviewViewModel viewModel, MutableLiveData result) {
        this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, ApiResponse<List<WineClub>> response) {
        if (response.isSuccessful()) {
            for (WineClub club : response.body) {
                if (viewModel.clubId == club.id) {
                    // The club is posted before the status, so observers of SUCCESSFUL can read it
                    // from the result.
                    result.postValue(club);
                    viewModel.previewStatus.postValue(LoadingState.SUCCESSFUL);
                    Analytics.getInstance()
                            .track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "True");
                    // Returning here skips the failure path below; only the first match is used.
                    return;
                }
            }
        }
        // Reached both for an unsuccessful response and when no club in a successful list matches.
        viewModel.previewStatus.postValue(LoadingState.FAILED);
        Analytics.getInstance()
                .track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");

    }

    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
        viewModel.previewStatus.postValue(LoadingState.FAILED);
        Analytics.getInstance()
                .track(viewModel.trackingAction, "Club ID", viewModel.clubId, "Type", viewModel.getActionLabel(), "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }

}
