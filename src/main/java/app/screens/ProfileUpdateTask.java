/*
 * A Runnable that reloads one user's data and then signals the profile view model by posting null
 * to updateState.
 */
package app.screens;

import com.soltator.viewModels.ProfileViewModel;
import io.UserDataSyncViewModel;

public final class ProfileUpdateTask implements Runnable {
    public final long userId;
    public final ProfileViewModel viewModel;

    public ProfileUpdateTask(long userId, ProfileViewModel viewModel) {
        this.userId = userId;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        long userId = this.userId;
        ProfileViewModel viewModel = this.viewModel;
        UserDataSyncViewModel.loadUserData(userId);
        // The signal is posted only after loadUserData returns. postValue lets this run on a
        // background thread.
        viewModel.updateState.postValue(null);
    }
}
