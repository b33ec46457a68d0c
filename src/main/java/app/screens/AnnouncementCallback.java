package app.screens;

import android.util.Log;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;
import o10.b_2;
import o10.d_2;
import o10.x_2;

public class AnnouncementCallback implements d_2<Announcement> {

    public final MainViewModel viewModel;

    public AnnouncementCallback(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void b(b_2<Announcement> call, Throwable t) {
        // A failure is only logged; announcements keeps its last value.
        Log.w("MainViewModel", "onFailure");
    }

    @Override
    public void c(b_2<Announcement> call, x_2<Announcement> response) {
        // Posts only when response.a() is true; other responses are ignored.
        if (response.a()) {
            viewModel.announcements.postValue(response.b);
        }
    }
}
