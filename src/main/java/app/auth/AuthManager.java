package app.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.soltator.CoreApplication;

/**
 * The app's Google sign-in client (default sign-in options), for signing the Google account out
 * of the app.
 */
public final class AuthManager {
    private static AuthManager instance;

    public final GoogleSignInClient client;

    private AuthManager() {
        client = GoogleSignIn.getClient(CoreApplication.instance, GoogleSignInOptions.DEFAULT_SIGN_IN);
    }

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }
}
