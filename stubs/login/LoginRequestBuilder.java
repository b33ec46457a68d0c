// Stand-in for the support SDK (Salesforce Service SDK, not served by any registry): called members only.
package login;

import android.app.Activity;

import async.ListenableTask;
import async.PendingTask;

/**
 * Builds the support request of a sign-in. The stand-in has no support service: the task it
 * starts never completes (nothing signs in by itself).
 */
public class LoginRequestBuilder {
    public final LoginResult loginResult;

    public LoginRequestBuilder(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public ListenableTask<LoginRequest> start(Activity activity) {
        return new PendingTask<>();
    }
}
