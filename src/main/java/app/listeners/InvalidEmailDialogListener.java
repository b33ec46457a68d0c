package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.VerifyAccountActivity;

/**
 * OK of the "enter a valid e-mail" dialog of VerifyAccountActivity: closes it and brings the
 * form back (the screen had switched to "signing in").
 */
public class InvalidEmailDialogListener implements DialogInterface.OnClickListener {
    public final VerifyAccountActivity activity;

    public InvalidEmailDialogListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VerifyAccountActivity.resetLoginUi(activity);
    }
}
