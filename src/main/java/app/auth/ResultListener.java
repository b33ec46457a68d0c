package app.auth;

/**
 * Outcome of saving a sign-in credential (Smart Lock) for the signed-in user.
 */
public interface ResultListener {
    void onSuccess();

    void onFailure();
}
