/*
 * Records the Yes answer with the same event and banner name the No answer uses, then has the
 * activity relaunch itself at Step.CONFIRM, passing null as the second argument.
 */
package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

import analytics.Analytics;

/**
 * "Yes" on DeleteAccountActivity's first question: goes on to the "type DELETE" confirmation.
 */
public class YesClickListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;

    public YesClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Yes", "Banner",
                "Account deletion");
        activity.relaunchWithStep(DeleteAccountActivity.Step.CONFIRM, null);
    }
}
