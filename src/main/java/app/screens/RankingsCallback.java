/*
 * Publishes a rankings result to the rank view model. A successful response posts SUCCESSFUL and
 * the body. An error response or transport failure posts FAILED and leaves the earlier rankings in
 * place.
 */
package app.screens;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;
import state.LoadingState;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class RankingsCallback implements ActivityHolder<Rankings> {

    public final RankViewModel viewModel;

    public RankingsCallback(RankViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<Rankings> call, Throwable t) {
        viewModel.rankingsState.postValue(LoadingState.FAILED);
    }

    @Override
    public void onResponse(Call<Rankings> call, ApiResponse<Rankings> response) {
        if (response.isSuccessful()) {
            Rankings rankings = response.body;
            // A null body still counts as SUCCESSFUL and is posted as null rankings.
            viewModel.rankingsState.postValue(LoadingState.SUCCESSFUL);
            viewModel.rankings.postValue(rankings);
        } else {
            viewModel.rankingsState.postValue(LoadingState.FAILED);
        }
    }
}
