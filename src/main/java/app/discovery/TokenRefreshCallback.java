package app.discovery;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;

import java.util.List;

/**
 * The Facebook token was refreshed for listing Facebook friends: with the friends permission the
 * friends load, else the missing permissions are asked for (also when the refresh failed).
 */
public class TokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FindFriendsFragment2 fragment;
    public final List<String> permissionNeeds;

    public TokenRefreshCallback(FindFriendsFragment2 fragment, List<String> permissionNeeds) {
        this.fragment = fragment;
        this.permissionNeeds = permissionNeeds;
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        fragment.accessToken = accessToken;
        if (accessToken != null && accessToken.getPermissions() != null && accessToken.getPermissions().containsAll(permissionNeeds)) {
            fragment.loadFacebookFriends(null, true);
        } else if (fragment.getActivity() != null) {
            LoginManager.getInstance().logInWithReadPermissions(fragment.getActivity(), permissionNeeds);
        }
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
        if (fragment.getActivity() != null) {
            LoginManager.getInstance().logInWithReadPermissions(fragment.getActivity(), permissionNeeds);
        }
    }
}
