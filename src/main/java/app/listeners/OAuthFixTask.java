/*
 * Repairs a splash-screen sign-in as a Runnable. For a password login it fetches a token, merges
 * the user with it, tracks the result, waits a flag-set delay and lets the splash continue; if the
 * token request fails it disables further fixes and reports the failure. Otherwise it hands the
 * email to the recovery screen and closes the splash. Any exception is logged and recorded, and no
 * continuation call follows it.
 */
package app.listeners;

import http.ApiResponse;
import android.content.Intent;
import android.util.Log;

import analytics.Analytics;
import app.util2.FeatureFlag;
import app.util2.EngagementCardRepository;

import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.restmanager.jsonModels.OAuth;

import java.util.concurrent.TimeUnit;

public final class OAuthFixTask implements Runnable {
  public final SplashActivity activity;
  public final boolean passwordLogin;
  public final String email;

  @Override
  public final void run() {
    final SplashActivity activity = this.activity;
    final boolean passwordLogin = this.passwordLogin;
    final String email = this.email;
    final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.APP_LOGIN_FIX;
    try {
      // Cleared before any request, so it stays cleared even when a later step fails.
      activity.preferences.edit().putBoolean("check_oauth_chaos_registered", false).apply();
      if (passwordLogin) {
        ApiResponse tokenResponse = activity.restInterface.requestOAuthTokenLogin("password", email, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        if (tokenResponse.isSuccessful()) {
          OAuth oAuth = (OAuth) tokenResponse.body;
          if (activity.restInterface.mergeUser(oAuth.getAccessToken(), 0).execute().isSuccessful()) {
            Analytics.getInstance().track(event, "Flow", "Unregistered", "result", "Success", "email", email, "grantType", "password");
          } else {
            Analytics.getInstance().track(event, "Flow", "Unregistered", "result", "Failure", "email", email, "grantType", "password");
          }

          // Reached whether the merge succeeded or not; only the tracked result differs.
          activity.oauthFixPending = false;
          // The flag value is in seconds: a value of 3 gives a 3000 ms sleep, during which this
          // thread blocks.
          Thread.sleep(TimeUnit.SECONDS.toMillis(EngagementCardRepository.getInstance().getLong(
                  FeatureFlag.oauth_fix_first_update_delay)));
          activity.continueAfterOAuthFix();
        } else {
          activity.oauthFixAllowed = false;
          activity.onOAuthFixFailed();
        }
      } else {
        Intent intent = new Intent(activity, SignInRecoveryActivity.class);
        intent.putExtra("recovered_email", email);
        activity.startActivity(intent);
        activity.finish();
      }
    } catch (Exception e) {
      Log.e("SplashActivity", "Exception: " + e);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  public OAuthFixTask(SplashActivity act, boolean passwordLogin, String email) {
    this.activity = act;
    this.passwordLogin = passwordLogin;
    this.email = email;
  }
}
