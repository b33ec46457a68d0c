package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.ChangePasswordActivity;

/**
 * Watches the repeat-password field of ChangePasswordActivity: its clear button shows while it
 * has text, Done is enabled while both fields have text.
 */
public class RepeatPasswordWatcher implements TextWatcher {
    public final ChangePasswordActivity activity;

    public RepeatPasswordWatcher(ChangePasswordActivity activity) {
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
        activity.clearRepeatButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (activity.doneItem != null) {
            activity.doneItem.setEnabled(s.length() > 0 && activity.passwordField.getText().length() > 0);
        }
    }
}
