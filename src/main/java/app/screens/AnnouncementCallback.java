/*
 * Passes an announcement request's result to the main view model. A successful response's body is
 * posted to its announcements LiveData. A transport failure is only logged as a warning and leaves
 * that LiveData unchanged.
 */
package app.screens;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class AnnouncementCallback implements ActivityHolder<Announcement> {

    public final MainViewModel viewModel;

    public AnnouncementCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<Announcement> call, Throwable t) {
        Log.w("MainViewModel", "onFailure");
    }

    @Override
    public void onResponse(Call<Announcement> call, ApiResponse<Announcement> response) {
        // Posts only when response.isSuccessful() is true; other responses are ignored.
        if (response.isSuccessful()) {
            // postValue hands the body to the main thread, so this callback may run on any thread.
            // A null body is posted as it is.
            viewModel.announcements.postValue(response.body);
        }
    }
}
