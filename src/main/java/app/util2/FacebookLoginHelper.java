/*
 * Drives Facebook login and then fetches the user's Graph profile. registerCallbacks creates the
 * callback manager, reads the current token and registers one LoginManager callback: a success
 * re-reads the token and fetches the profile, while cancel and error report a null result to the
 * activity. loginWithPermissions depends on that callback, because a read-permission login only
 * reaches fetchProfile through it. fetchProfile sends a "me" request whose response is handled by
 * ResultCallback. The accessToken field is shared state: the login callback and the refresh path
 * both write it, and fetchProfile reads it.
 */
package app.util2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.BaseFragmentActivity;

import java.util.Arrays;

import analytics.AnalyticsTracker;
import app.callbacks4.ResultCallback;
import soltator.web.app.R;

public class FacebookLoginHelper {

    public static final int NONE = 0;
    /**
     * Replaced with a new manager on every registerCallbacks call.
     */
    public CallbackManager callbackManager;
    /**
     * Token used by fetchProfile; null means no Facebook session was found when the callbacks were
     * registered.
     */
    public AccessToken accessToken;
    public boolean permissionsRequested;

    public void registerCallbacks(final Activity activity) {
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        // The registration covers every login LoginManager later starts, including the fallback
        // logins in loginWithPermissions.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            public void onSuccess(final Object o) {
                final LoginResult loginResult = (LoginResult) o;

                // Facebook might have changed our access token, so keep the current one.
                accessToken = AccessToken.getCurrentAccessToken();
                // The profile request runs only after the token has been re-read, so it uses
                // whatever token the login produced.
                fetchProfile(activity);
            }

            public void onCancel() {
                // User cancelled
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).onJsonResult(null, false);
                }
            }

            public void onError(final FacebookException e) {
                // Let the user know about the error
                Toast.makeText(activity, activity.getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                // The exception is wrapped in a new Throwable that keeps only its message, so the
                // original stack trace is not recorded.
                AnalyticsTracker.getInstance().recordException(new Throwable("FacebookException: " + e.getMessage()));
                // An error ends the same way as a cancel, with a null result and false.
                if (activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).onJsonResult(null, false);
                }
            }
        });
    }

    public final void fetchProfile(final Activity activity) {
        // The callback gets this helper and the activity, so the response can be handled there.
        final GraphRequest request = GraphRequest.newMeRequest(accessToken, new ResultCallback(this, activity));
        final Bundle parameters = new Bundle();
        // Graph API fields, given as one comma-separated string.
        parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void loginWithPermissions(final Activity activity, final boolean requested, final boolean allowRequest) {
        // Only stored here; the flag is not read within this class.
        permissionsRequested = requested;
        // An existing token is refreshed in place rather than shown a new login dialog.
        if (accessToken != null) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                public void OnTokenRefreshed(final AccessToken accessToken) {
                    // The refreshed token replaces the stored one before the profile request is
                    // built from it.
                    FacebookLoginHelper.this.accessToken = accessToken;
                    fetchProfile(activity);
                }

                // A failed refresh falls back to the read-permission login, whose result arrives
                // through registerCallbacks.
                public void OnTokenRefreshFailed(final FacebookException ex) {
                    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
                }
            });
            return;
        }
        // With no token, a fresh read-permission login starts, and its result comes back through
        // registerCallbacks.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
    }
}
