/*
 * Each call starts its own background thread that fetches the current user, saves it through
 * ApiProvider and then posts ProfileUpdatedEvent on the default EventBus; refresh returns at once.
 */
package eo;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import app.holder.ProfileUpdatedEvent;
import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Reloads the signed-in user's profile in the background (for instance after the country changed)
 * and tells the screens showing it.
 */
public final class ProfileSync {
    private ProfileSync() {
    }

    public static void refresh() {
        // Ids of zero or below skip the refresh before any thread is started.
        if (CoreApplication.getAppUserId() <= 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResponse response = ApiProvider.getInstance().getRestInterface().getUser(null).execute();
                    if (response.isSuccessful() && response.body != null) {
                        ApiProvider.saveUser((UserBackend) response.body);
                        EventBus.getDefault().post(new ProfileUpdatedEvent());
                    }
                } catch (Exception e) {
                    // Any failure is only logged: nothing is saved, no event is posted and no
                    // retry follows.
                    Log.w("ProfileSync", "Profile refresh failed", e);
                }
            }
        }, "ProfileSync").start();
    }
}
