/*
 * Turns the keyboard action on the password field into a sign-in attempt, but only while the
 * activity's Next menu item exists and is enabled.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

/**
 * The keyboard's done/go action on VerifyAccountActivity's password field signs in.
 */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    public final VerifyAccountActivity activity;

    public PasswordEditorActionListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null for soft-keyboard actions. The Enter key counts only on ACTION_UP, so one
        // press submits once and not again on key down.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
            if (activity.nextMenuItem != null && activity.nextMenuItem.isEnabled()) {
                activity.submitCredentials();
            }
            // Returns true even when Next is disabled, so the default editor action still does not
            // run.
            return true;
        }
        return false;
    }
}
