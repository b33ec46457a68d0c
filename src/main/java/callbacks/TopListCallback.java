package callbacks;

import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.viewModels.TopListDetailsViewModel;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import util.TopListStore;

/**
 * Receives a top list from the server: stores it and hands the stored list to the view model, or
 * null when the request failed.
 */
public class TopListCallback implements ActivityHolder<TopListBackend> {
    public final TopListDetailsViewModel viewModel;

    public TopListCallback(TopListDetailsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<TopListBackend> call, ApiResponse<TopListBackend> response) {
        if (response.isSuccessful() && response.body != null) {
            viewModel.topListData.postValue(TopListStore.store(response.body));
        } else {
            viewModel.topListData.postValue(null);
        }
    }

    @Override
    public void onFailure(Call<TopListBackend> call, Throwable t) {
        viewModel.topListData.postValue(null);
    }
}
