package app.listeners;

import android.util.Log;

import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;

import analytics.Analytics;
import analytics.AnalyticsTracker;
import app.jobs.OauthFirstUpdater;
import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Signs the splash screen's logged-out user back in by email (the splash login dialog's answer).
 * On success the tokens become the session's and, when persistLogin is set, the email is kept
 * for the next start; either way startup goes on.
 */
public class SplashLoginRunnable implements Runnable {
    public final SplashActivity activity;
    public final boolean persistLogin;
    public final String email;

    public SplashLoginRunnable(SplashActivity activity, boolean persistLogin, String email) {
        this.activity = activity;
        this.persistLogin = persistLogin;
        this.email = email;
    }

    @Override
    public void run() {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.APP_LOGIN_FIX;
        boolean signedIn = false;
        try {
            ApiResponse response = activity.restInterface.requestOAuthTokenLogin("session_recovery", email, "",
                    ApiProvider.CLIENT_ID, ApiProvider.CLIENT_SECRET).execute();
            if (response.isSuccessful() && response.body != null) {
                ApiProvider.setOAuth((OAuth) response.body);
                if (persistLogin) {
                    activity.preferences.edit().putString("prefs_email", email).apply();
                }
                activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
                Analytics.getInstance().track(event, "Flow", "Login", "result", "Success", "email", email);
                new OauthFirstUpdater().update();
                signedIn = true;
            }
        } catch (Exception e) {
            Log.e("SplashActivity", "Exception: " + e);
            AnalyticsTracker.getInstance().recordException(e);
        }
        if (signedIn) {
            activity.onSessionRecovered();
        } else {
            Analytics.getInstance().track(event, "Flow", "Login", "result", "Failure", "email", email);
            activity.sessionRecoveryPending = false;
            activity.continueStartup();
        }
    }
}
