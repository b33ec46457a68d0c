package app.screens;

import com.soltator.jsonModels.Rankings;
import com.soltator.viewModels.RankViewModel;
import data.LoadingState;
import o10.b_2;
import o10.d_2;
import o10.x_2;

public class RankingsCallback implements d_2<Rankings> {

    public final RankViewModel viewModel;

    public RankingsCallback(RankViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * A failure sets FAILED and leaves rankings unchanged.
     */
    @Override
    public void b(b_2<Rankings> call, Throwable t) {
        viewModel.rankingsState.postValue(LoadingState.FAILED);
    }

    @Override
    public void c(b_2<Rankings> call, x_2<Rankings> response) {
        if (response.a()) {
            Rankings rankings = response.b;
            // The state is posted before the data. An unsuccessful response also ends in FAILED.
            viewModel.rankingsState.postValue(LoadingState.SUCCESSFUL);
            viewModel.rankings.postValue(rankings);
        } else {
            viewModel.rankingsState.postValue(LoadingState.FAILED);
        }
    }
}
