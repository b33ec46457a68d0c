/*
 * Routes a dialog button click to one of three activities: kind picks the branch, and target holds
 * the activity, stored as a BaseActivity and cast back in each branch. Kind 0 and every kind other
 * than 0 or 1 track an App_Banner_Action cancel event before acting; kind 1 resumes SplashActivity
 * startup through OauthFirstUpdater without tracking. The which argument is ignored, so the same
 * action runs whichever button the listener is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import analytics.Analytics;
import app.jobs.OauthFirstUpdater;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.settings.DeleteAccountActivity;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.App_Banner_Action;
        switch (this.kind) {
            case 0: {
                // Kind 0 needs target to be a UserBannerActivity; otherwise the cast throws
                // ClassCastException.
                UserBannerActivity activity = (UserBannerActivity) (this.target);
                Objects.requireNonNull(activity);
                Analytics analytics = Analytics.getInstance();
                analytics.track(event, "Action", "Cancel", "Banner", "Change user");
                activity.onChangeUserCancelled();
                break;
            }
            case 1: {
                SplashActivity activity = (SplashActivity) (this.target);
                int defaultValue = SplashActivity.DEFAULT_VALUE;
                // The second argument is true only when the intent that launched the activity
                // carried a data URI.
                OauthFirstUpdater.proceed(activity, activity.getIntent().getData() != null);
                break;
            }
            default: {
                // Every kind other than 0 and 1, negatives included, ends here and closes the
                // account deletion screen after tracking the cancel.
                DeleteAccountActivity activity = (DeleteAccountActivity) (this.target);
                int defaultValue = DeleteAccountActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                Analytics analytics = Analytics.getInstance();
                analytics.track(event, "Action", "Cancel", "Banner", "Account deletion confirmation");
                activity.finish();
                break;
            }
        }
    }
}
