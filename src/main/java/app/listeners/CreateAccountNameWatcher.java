/*
 * Text watcher for the password field that enables the Next menu item only when the password is
 * non-empty and the trimmed email is non-empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountNameWatcher implements TextWatcher {

    public final CreateNewAccountActivity activity;

    public CreateAccountNameWatcher(CreateNewAccountActivity activity) {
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
        if (activity.passwordInput.getText().length() > 0) {
            if (activity.nextMenuItem != null) {
                // The email is trimmed, so an email made only of whitespace keeps Next disabled
                // even when a password is present.
                if (activity.emailInput.getText().toString().trim().length() > 0) {
                    activity.nextMenuItem.setEnabled(true);
                } else {
                    activity.nextMenuItem.setEnabled(false);
                }
            }
        } else {
            // A null menu item means the menu does not exist yet, so nothing is disabled.
            if (activity.nextMenuItem != null) {
                activity.nextMenuItem.setEnabled(false);
            }
        }
    }
}
