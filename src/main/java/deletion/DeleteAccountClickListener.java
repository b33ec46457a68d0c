package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

import analytics.Analytics;

/**
 * Buttons of DeleteAccountActivity's dialogs. kind 0: "No" on the first question (closes the
 * screen); kind 1: OK on the error message (back to the "type DELETE" confirmation).
 */
public class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;
    public final int kind;

    public DeleteAccountClickListener(DeleteAccountActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Action", "No", "Banner",
                    "Account deletion");
            activity.finish();
        } else {
            activity.relaunchWithStep(DeleteAccountActivity.Step.CONFIRM, null);
        }
    }
}
