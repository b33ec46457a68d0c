package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.ChangeEmailActivity;

/**
 * OK of ChangeEmailActivity's invalid-address dialog: closes it and gives the field the focus
 * back.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public final ChangeEmailActivity activity;

    public DialogOkListener(ChangeEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.emailField.requestFocus();
    }
}
