/*
 * Text watcher for the email field that enables the Next menu item only when both the email and
 * the password are non-empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountEmailWatcher implements TextWatcher {

    public final CreateNewAccountActivity activity;

    public CreateAccountEmailWatcher(CreateNewAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The email is checked without trimming here, so text made only of spaces counts as
        // non-empty.
        if (activity.emailInput.getText().toString().length() > 0) {
            // The menu item is null until the menu has been created, and each update is skipped
            // until then.
            if (activity.nextMenuItem != null) {
                if (activity.passwordInput.getText().length() > 0) {
                    activity.nextMenuItem.setEnabled(true);
                } else {
                    activity.nextMenuItem.setEnabled(false);
                }
            }
        } else {
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(false);
            }
        }
    }
}
