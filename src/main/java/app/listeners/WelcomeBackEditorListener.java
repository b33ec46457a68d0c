/*
 * Starts an email login attempt on any editor action from the text field, whatever action id or
 * key event.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.WelcomebackActivity;

public final class WelcomeBackEditorListener
        implements TextView.OnEditorActionListener
{
    public final WelcomebackActivity activity;

    public WelcomeBackEditorListener(final WelcomebackActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onEditorAction( final TextView view, final int actionId, final KeyEvent ignore ) {
        activity.attemptEmailLogin();
        // Returning false leaves the action unconsumed, so the framework's default handling for it
        // still runs.
        return false;
    }
}
