/*
 * Stores a successful notifications response on the settings view model. Error responses and
 * transport failures are ignored.
 */
package app.screens;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import java.util.List;

public class NotificationsCallback implements ActivityHolder<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<Notification>> call, ApiResponse<List<Notification>> response) {
        if (response.isSuccessful()) {
            // setValue must run on the main thread, so this callback depends on being delivered
            // there.
            viewModel.notificationsData.setValue(response.body);
        }
    }

    @Override
    public void onFailure(Call<List<Notification>> call, Throwable t) {
    }

}
