/*
 * Keeps the send and clear buttons in step with the email field after each edit. Send is enabled
 * only for a valid email, and the clear button shows whenever any text is present.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewPasswordActivity;

public class NewPasswordTextWatcher implements TextWatcher {
    public final NewPasswordActivity activity;

    public NewPasswordTextWatcher(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing changes until the send button exists.
        if (activity.sendButton != null) {
            // The emptiness check uses the raw text, while validation uses the trimmed text. A
            // field of only spaces therefore shows the clear button and validates an empty trimmed
            // string.
            if (activity.emailEdit.getText().toString().length() > 0) {
                if (NewPasswordActivity.isValidEmail(activity, activity.emailEdit.getText().toString().trim())) {
                    activity.sendButton.setEnabled(true);
                } else {

                    activity.sendButton.setEnabled(false);
                }
                activity.clearButton.setVisibility(View.VISIBLE);
            } else {
                activity.sendButton.setEnabled(false);
                // INVISIBLE keeps the clear button's layout space, unlike GONE, so the row does
                // not shift when the field empties.
                activity.clearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
