/*
 * Merges the signed-in user with the stored access token and then either restarts the app at the
 * splash screen or reports an error. The network call is synchronous and the method also sleeps,
 * so run() must execute off the main thread. On success it records a success event, runs the first
 * OAuth update, waits a remotely configured number of seconds, clears the "start_main_activity"
 * preference and opens the splash screen with an upgrading flag. On failure it records a failure
 * event and posts UI work that hides the progress view and shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.jobs.OauthFirstUpdater;
import app.network2.ApiProvider;
import app.util.AppUtils;
import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import com.soltator.CoreApplication;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.jsonModels.ErrorResponse;
import http.ApiResponse;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public class AccountMergeRunnable implements Runnable {
    public final SignInRecoveryActivity activity;
    public final String accessToken;

    public AccountMergeRunnable(SignInRecoveryActivity context, String accessToken) {
        this.activity = context;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        final AnalyticsEvent analyticsEvent = AnalyticsEvent.APP_LOGIN_FIX;
        try {
            // execute() blocks until the response arrives; any exception thrown here, including a
            // network failure, goes to the catch block and ends in the generic error toast.
            ApiResponse res = ApiProvider.getInstance().getApi().mergeUser(accessToken, 0).execute();
            if (res.isSuccessful()) {
                Analytics.getInstance().track(analyticsEvent, "Flow", "Registered",
                                "result", "Success");
                new OauthFirstUpdater().update();
                // The flag value is in seconds and is converted to milliseconds; e.g. a value of 3
                // gives a 3000 ms sleep before navigation.
                final long duration = TimeUnit.SECONDS.toMillis(EngagementCardRepository.getInstance()
                        .getLong(FeatureFlag.oauth_fix_first_update_delay));
                int i = SignInRecoveryActivity.DEFAULT_FLAG;
                // An interrupt during this sleep is caught below and reported as a failure with
                // the generic toast, even though the merge already succeeded.
                Thread.sleep(duration);
                CoreApplication.instance.getPreferences().edit().remove("start_main_activity").apply();
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("SPLASH_UPGRADING", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // Handle error response
            Analytics.getInstance().track(analyticsEvent, "Flow", "Registered",
                    "result", "Failure");
            // Only a failed response that carries an error body shows a specific message; one
            // without a body falls through to the generic error toast after the try block.
            if (res.errorBody != null) {
                final ErrorResponse errorResponse = AppUtils.parseErrorResponse(res);
                // UI changes are posted to the main thread because this code runs on a background
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Falls back to the oops_error string when the body can't be parsed or
                        // holds no error object.
                        String errorMessage = errorResponse != null && errorResponse.getError() != null
                                ? errorResponse.getError().getMessage()
                                : activity.getString(R.string.oops_error);
                        activity.progressView.setVisibility(View.GONE);
                        CoreApplication.showToastText(errorMessage);
                    }
                });
                return;
            }
        } catch (Exception e) {
            int i = SignInRecoveryActivity.DEFAULT_FLAG;
            Log.e("SignInRecoveryActivity", "IOException: " + e);
            Analytics.getInstance().track(analyticsEvent, "Flow", "Registered",
                    "result", "Failure");
        }

        // Reached after an exception or after a failed response with no error body; both show the
        // plain error string.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = activity.getString(R.string.error);
                activity.progressView.setVisibility(View.GONE);
                CoreApplication.showToastText(message);
            }
        });
    }
}
