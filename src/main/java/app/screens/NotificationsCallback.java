package app.screens;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;
import o10.b_2;
import o10.d_2;
import o10.x_2;

import java.util.List;

public class NotificationsCallback implements d_2<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void c(b_2<List<Notification>> call, x_2<List<Notification>> response) {
        // Only responses with a() true replace notificationsData; all others keep the previous
        // list.
        if (response.a()) {
            viewModel.notificationsData.setValue(response.b);
        }
    }

    /**
     * Failures are ignored, leaving the previous list and no error state.
     */
    @Override
    public void b(b_2<List<Notification>> call, Throwable t) {
    }

}
