package helpers;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * Told when a sign-up through a social network (or an account merge) has produced the user.
 * The method is 1 for email, 2 for Facebook and 3 for Google.
 */
public interface SocialAuthListener {
    void onRegistrationComplete(UserBackend user, int method);
}
