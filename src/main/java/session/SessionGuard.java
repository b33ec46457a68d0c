package session;

import android.content.Intent;

import com.soltator.CoreApplication;

/**
 * Guards actions that need a signed-in user: tells whether one is signed in and otherwise opens
 * the registration screen.
 */
public final class SessionGuard {
    private SessionGuard() {
    }

    public static boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }

    /** Opens the registration screen from the application, as LoginGate does from a screen. */
    public static void promptLogin() {
        Intent intent = new Intent();
        intent.setClassName(CoreApplication.instance, "com.soltator.activities.RegisterActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CoreApplication.instance.startActivity(intent);
    }
}
