/*
 * Keeps the activity and on cancel only calls finish(), so leaving the error dialog by back ends
 * the flow instead of relaunching the confirmation step.
 */
package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * Cancelling (back) DeleteAccountActivity's error message closes the screen.
 */
public class ErrorCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteAccountActivity activity;

    public ErrorCancelListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
