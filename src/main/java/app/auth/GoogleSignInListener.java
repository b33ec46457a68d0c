package app.auth;

/**
 * Told how a Google sign-in started by GoogleSignInHelper2.startGoogleSignIn ended: with the
 * OAuth token fetched for the account and the account's Google id, or with a failure.
 */
public interface GoogleSignInListener {
    void onGoogleSignIn(String token, String googleUserId);

    void onGoogleSignInFailed();
}
