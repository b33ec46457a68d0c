/*
 * Keeps the activity and, when the dialog it is attached to is cancelled, only calls finish(),
 * tracking no analytics event and opening no other step.
 */
package deletion;

import android.content.DialogInterface;

import com.soltator.settings.DeleteAccountActivity;

/**
 * Cancelling (back) DeleteAccountActivity's first question closes the screen.
 */
public class DeleteCancelListener implements DialogInterface.OnCancelListener {
    public final DeleteAccountActivity activity;

    public DeleteCancelListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
