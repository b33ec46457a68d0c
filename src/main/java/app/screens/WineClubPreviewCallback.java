/*
 * Completes the preview request started by WineClubPreviewViewModel. On success, costs are applied
 * to the preview through MixedCaseMapper before it is posted, and the state then becomes
 * SUCCESSFUL. An error response or transport failure posts FAILED.
 */
package app.screens;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import state.LoadingState;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import mixedcase.MixedCaseMapper;

public class WineClubPreviewCallback implements ActivityHolder<MixedCaseWithCosts> {
    public final WineClubPreviewViewModel viewModel;

    public WineClubPreviewCallback(WineClubPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<MixedCaseWithCosts> call, ApiResponse<MixedCaseWithCosts> response) {
        if (response.isSuccessful()) {
            MixedCaseWithCosts wineClubPreview = response.body;
            // Runs before the post, so observers never receive the preview without its costs
            // applied.
            MixedCaseMapper.applyCosts(wineClubPreview);
            viewModel.wineClubPreview.postValue(wineClubPreview);
            viewModel.loadingState.postValue(LoadingState.SUCCESSFUL);
        } else {
            viewModel.loadingState.postValue(LoadingState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
        viewModel.loadingState.postValue(LoadingState.FAILED);
    }
}
