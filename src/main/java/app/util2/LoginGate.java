/*
 * Runs the callback at once when a session is logged in. Otherwise it opens the register activity
 * and never calls the callback, so any follow-up after registering must be started elsewhere.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;

import session.SessionManager;

public class LoginGate {

    public static void requireLogin(Context ctx, LoginCallback loginCallback) {
        if (SessionManager.isLoggedIn()) {
            loginCallback.onSuccess();
        } else {
            final Intent intent = new Intent();
            // The target is named by a string, so renaming or moving that activity is not caught
            // at compile time.
            intent.setClassName(ctx, "com.soltator.activities.RegisterActivity");
            ctx.startActivity(intent);
        }
    }

    public interface LoginCallback {
        void onSuccess();
    }
}
