/*
 * Carries a dialog's texts and positive-button listener from the code that builds it to the code
 * that shows it; show turns them into an AppCompat AlertDialog with a single button.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog one screen asks another to show: title, message and the positive answer.
 */
public class DialogRequest {
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence positiveText;
    public final DialogInterface.OnClickListener onPositive;

    public DialogRequest(CharSequence title, CharSequence message, CharSequence positiveText,
                         DialogInterface.OnClickListener onPositive) {
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.onPositive = onPositive;
    }

    /** Shows the dialog over the activity. */
    public void show(Activity activity) {
        // A finishing activity's window is going away, so the request is dropped rather than shown
        // or queued.
        if (activity.isFinishing()) {
            return;
        }
        // A null positiveText falls back to the platform's OK string, and a null onPositive still
        // gives a button that just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : activity.getString(android.R.string.ok), onPositive)
                .show();
    }
}
