package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

import analytics.Analytics;

/**
 * Cancelling (back) the "type DELETE" confirmation of DeleteAccountActivity: records the cancel
 * and closes the screen. kind 0 is the confirmation step.
 */
public class ConfirmCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteAccountActivity activity;
    public final int kind;

    public ConfirmCancelListener(DeleteAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "Cancel", "Banner",
                "Account deletion confirmation");
        activity.finish();
    }
}
