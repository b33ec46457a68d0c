/*
 * Dialog button listener that only dismisses the dialog. The activity passed to the constructor is
 * not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.NewPasswordActivity;

public class PasswordDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    public PasswordDialogDismissListener(NewPasswordActivity newPasswordActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same action runs for every button id passed in which.
        dialog.dismiss();
    }
}
