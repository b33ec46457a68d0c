package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;


/**
 * Watches VerifyAccountActivity's e-mail field: the clear button shows while it has text, Next
 * is enabled while both fields have text, and the field loses the error colour on editing.
 */
public class EmailTextWatcher implements TextWatcher {
    public final VerifyAccountActivity activity;

    public EmailTextWatcher(VerifyAccountActivity activity) {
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
        boolean hasText = s.toString().trim().length() > 0;
        activity.clearEmailButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        activity.emailEditText.setTextColor(activity.getResources().getColor(android.R.color.black));
        if (activity.nextMenuItem != null) {
            activity.nextMenuItem.setEnabled(hasText && activity.passwordEditText.getText().toString().trim().length() > 0);
        }
    }
}
