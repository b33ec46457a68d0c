/*
 * Forwards every editor action from the attached field to submitPassword, whatever the action id,
 * and returns false so the action is not consumed and default keyboard handling still runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.ChangePasswordActivity;

public final class ChangePasswordEditorListener implements TextView.OnEditorActionListener {
    public final ChangePasswordActivity activity;

    public ChangePasswordEditorListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.activity.submitPassword();
        return false;
    }
}
