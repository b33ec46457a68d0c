/*
 * Handles the keyboard action on the password-reset email field. A valid trimmed email is
 * submitted. Otherwise an alert titled with the app name asks for a valid address, and its OK
 * button goes to PasswordDialogDismissListener.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.NewPasswordActivity;

import soltator.web.app.R;

public class NewPasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final NewPasswordActivity activity;

    public NewPasswordEditorActionListener(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (NewPasswordActivity.isValidEmail(activity, activity.emailEdit.getText().toString().trim())) {
            activity.submitEmail();
        } else {
            NewPasswordActivity activity = this.activity;
            final String title = activity.getResources().getString(R.string.app_name);
            final String message = this.activity.getResources().getString(R.string.please_enter_valid_email_id);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new PasswordDialogDismissListener(activity));
            builder.create().show();
        }
        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs on either branch.
        return false;
    }
}
