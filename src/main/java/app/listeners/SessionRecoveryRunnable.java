/*
 * Tries once to restore a logged-out user's session on the splash screen by requesting an OAuth
 * token with the session_recovery grant for the given email. The request runs synchronously
 * through execute, so this runnable has to run off the main thread. On success it tracks the
 * result, sets check_oauth_chaos_registered to false, installs the new token in ApiProvider,
 * starts OauthFirstUpdater and notifies the activity. On a failed reply or an exception it tracks
 * a failure and lets normal startup continue.
 */
package app.listeners;

import android.util.Log;

import analytics.Analytics;
import app.jobs.OauthFirstUpdater;
import app.network2.ApiProvider;
import com.google.gson.Gson;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;
import json.GsonProvider;
import http.ApiResponse;
import analytics.AnalyticsTracker;

public class SessionRecoveryRunnable implements Runnable {
    public final SplashActivity activity;
    public final String email;

    public SessionRecoveryRunnable(SplashActivity splashActivity, String str) {
        this.activity = splashActivity;
        this.email = str;
    }

    @Override
    public void run() {
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.APP_LOGIN_FIX;
        // Set only after every success step has run. An exception anywhere in the success path,
        // even after the token is stored, leaves it false and sends the flow down the failure path
        // as well.
        boolean recovered = false;
        try {
            AnalyticsTracker.getInstance().log("Identify registered users that was logged out and haven't logged back in yet and recover there previous session - one time only!");
            Gson gson = GsonProvider.gson;
            ApiResponse response = this.activity.restInterface.requestOAuthTokenLogin("session_recovery", this.email, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
            if (response.isSuccessful()) {
                Analytics.getInstance().track(analyticsEvent, "Flow", "Registered", "result", "Success", "email", this.email, "grantType", "session_recovery");
                this.activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
                ApiProvider.reset();
                ApiProvider.setOAuth((OAuth) response.body);
                new OauthFirstUpdater().start();
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                this.activity.onSessionRecovered();
                recovered = true;
            }
        } catch (Exception e) {
            int defaultValue = SplashActivity.DEFAULT_VALUE;
            Log.e("SplashActivity", "Exception: " + e);
            AnalyticsTracker.getInstance().recordException(e);
        }
        // A failed reply and a thrown exception both reach this point, so failure is tracked once
        // and startup resumes in either case.
        if (!recovered) {
            Analytics.getInstance().track(analyticsEvent, "Flow", "Registered", "result", "Failure", "email", this.email, "grantType", "session_recovery");
            this.activity.sessionRecoveryPending = false;
            this.activity.continueStartup();
        }
    }
}
