package sync;

import com.soltator.CoreApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.UserDataSyncViewModel;

/**
 * Reloads the signed-in user's taste data (styles, rated regions and grapes) off the main thread,
 * after a sign-up or account merge.
 */
public final class UserDataSync {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UserDataSync() {
    }

    public static void refresh() {
        final long userId = CoreApplication.getAppUserId();
        if (userId > 0) {
            executor.execute(() -> UserDataSyncViewModel.loadUserData(userId));
        }
    }
}
