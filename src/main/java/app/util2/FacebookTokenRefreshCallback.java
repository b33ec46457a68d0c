/*
 * Handles the result of refreshing a Facebook access token. If the refreshed token holds the
 * user_friends permission, the token is stored in the FacebookLoginHelper and the profile is
 * fetched. If that permission is missing, or the refresh fails, a read-permission login starts
 * with the given list extended by the standard read permissions.
 */
package app.util2;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class FacebookTokenRefreshCallback implements com.facebook.AccessToken.AccessTokenRefreshCallback {

    public final Activity activity;
    public final FacebookLoginHelper loginHelper;
    /**
     * The list is extended in place by addAll, so it must be modifiable; an Arrays.asList or
     * immutable list would throw. Each fallback appends the read permissions again, so repeated
     * use adds duplicates.
     */
    public final List permissions;

    public FacebookTokenRefreshCallback(final FacebookLoginHelper loginHelper, final List permissions, final Activity activity) {
        this.loginHelper = loginHelper;
        this.permissions = permissions;
        this.activity = activity;
    }

    public void OnTokenRefreshed(final AccessToken refreshedToken) {
        final Set<String> grantedPermissions = refreshedToken.getPermissions();

        // A null permission set is treated the same as a set without user_friends.
        if (grantedPermissions == null || !grantedPermissions.contains("user_friends")) {
            // Lets ask for the permissions first!
            permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        } else if (grantedPermissions.contains("user_friends")) {
            // The helper's token is set before fetchProfile, which builds its request from that
            // field.
            loginHelper.accessToken = refreshedToken;
            loginHelper.fetchProfile(activity);
        }
    }

    /**
     * A failed refresh falls back to the read-permission login, as a refresh without user_friends does.
     */
    public void OnTokenRefreshFailed(final FacebookException ex) {
        permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

}
