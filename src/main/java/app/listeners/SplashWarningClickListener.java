/*
 * Splash screen dialog button handler. It dismisses the current dialog and shows a second warning
 * that cannot be cancelled. That warning's only button logs a login-fix event, stores false under
 * the registered-check preference, clears the matching activity flag and resumes startup.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.SplashActivity;

import soltator.web.app.R;

public class SplashWarningClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public SplashWarningClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.continue_warning);
        // Not cancelable, so back presses and outside taps cannot skip the button's preference
        // update and continueStartup.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "User-no");
                    dialog.dismiss();
                    // Both the stored preference and the field are set false before
                    // continueStartup runs, so it sees the new value.
                    preferences.PreferenceUtils.putBoolean(SplashWarningClickListener.this.activity.preferences, "check_oauth_chaos_registered", false);
                    SplashWarningClickListener.this.activity.checkOauthRegistered = false;
                    SplashWarningClickListener.this.activity.continueStartup();
                }
            }).create().show();
    }
}
