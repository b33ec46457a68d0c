package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * When DeleteAccountActivity's error message goes away the screen goes too (its OK button has
 * already opened the next step, if any).
 */
public class ErrorDismissListener implements DialogInterface.OnDismissListener {
    public final DeleteAccountActivity activity;

    public ErrorDismissListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
