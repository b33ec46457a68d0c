package app.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import app.holder.ProfileUpdatedEvent;
import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * The first update after the session's tokens were repaired or recovered: loads the signed-in
 * user from the server and stores it. Until one such update succeeds it stays pending, and the
 * settings screen tries again.
 */
public class OauthFirstUpdater {
    public static final String TAG = "OauthFirstUpdater";
    /** Set while the user record has not been reloaded since the tokens changed. */
    public static final String PREF_PENDING = "oauth_first_update_pending";

    /** Loads and stores the user now (blocking: call off the main thread); true on success. */
    public boolean update() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        preferences.edit().putBoolean(PREF_PENDING, true).apply();
        try {
            ApiResponse response = ApiProvider.getInstance().getRestInterface().getUser(null).execute();
            if (response.isSuccessful() && response.body != null) {
                ApiProvider.saveUser((UserBackend) response.body);
                preferences.edit().putBoolean(PREF_PENDING, false).apply();
                EventBus.getDefault().post(new ProfileUpdatedEvent());
                return true;
            }
            Log.w(TAG, "User update failed: " + (response.raw != null ? response.raw.code() : -1));
        } catch (Exception e) {
            Log.w(TAG, "User update failed", e);
        }
        return false;
    }

    /** Runs {@link #update()} on a background thread. */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                update();
            }
        }, TAG).start();
    }

    /** Runs the update in the background when forced or while one is still pending. */
    public static void update(Context context, boolean force) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        if (force || preferences.getBoolean(PREF_PENDING, false)) {
            new OauthFirstUpdater().start();
        }
    }

    /**
     * The splash screen goes on with its startup once the user confirmed the repaired sign-in;
     * fromLink tells whether it was opened with a link (the link is still in its intent).
     */
    public static void proceed(SplashActivity activity, boolean fromLink) {
        activity.oauthFixPending = false;
        activity.continueStartup();
    }
}
