package app.screens;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import data.LoadingState;
import o10.b_2;
import o10.d_2;
import o10.x_2;
import repository.MixedCaseMapper;

/**
 * Handles the wine club preview request and always ends with loadingState SUCCESSFUL or FAILED.
 */
public class WineClubPreviewCallback implements d_2<MixedCaseWithCosts> {
    public final WineClubPreviewViewModel viewModel;

    public WineClubPreviewCallback(WineClubPreviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(b_2<MixedCaseWithCosts> call, x_2<MixedCaseWithCosts> response) {
        if (response.a()) {
            MixedCaseWithCosts wineClubPreview = response.b;
            // Costs are applied before posting, and the data is posted ahead of SUCCESSFUL, so
            // observers see the priced preview.
            MixedCaseMapper.applyCosts(wineClubPreview);
            viewModel.wineClubPreview.postValue(wineClubPreview);
            viewModel.loadingState.postValue(LoadingState.SUCCESSFUL);
        } else {
            viewModel.loadingState.postValue(LoadingState.FAILED);
        }
    }

    @Override
    public void b(b_2<MixedCaseWithCosts> call, Throwable t) {
        viewModel.loadingState.postValue(LoadingState.FAILED);
    }
}
