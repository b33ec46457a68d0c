package app.auth;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;

import java.io.IOException;
import java.util.List;

import app.holder.FacebookLoginSuccessEvent;
import app.holder.FacebookLoginErrorEvent;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import analytics.AnalyticsTracker;
import o10.x_2;
import tracking.Analytics;

/**
 * Refreshes the stored session token, repeats the Facebook social login and then reloads the user
 * and roles.
 */
public class FacebookTokenRefreshThread extends Thread {

    public final String facebookId;
    public final String facebookToken;

    public FacebookTokenRefreshThread(String id, String token) {
        super();
        facebookId = id;
        facebookToken = token;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Uses the refresh token already held in the session. A failure here stops before any
            // login request.
            x_2 response = ApiProvider.refreshAccessToken(ApiProvider.session.getRefreshToken());
            if (!response.a()) {
                g00.b_2.b().h(new FacebookLoginErrorEvent(response));
            } else {
                String refreshedAccesstoken = ((OAuth) response.b).getAccessToken();

                // The result of this request is not checked; the user fetch runs whatever it
                // returns.
                ApiProvider.requestSocialLogin(SocialNetwork.facebook, facebookId, facebookToken);

                x_2 userResponse = ApiProvider.getRetrofit().getRestInterface().getUser(null).d();

                if (userResponse.a()) {
                    UserBackend user = (UserBackend) userResponse.b;
                    ApiProvider.saveUser(user);
                    FacebookPermissions.updateFacebookPermissions(user);
                    x_2 rolesResponse = ApiProvider.getRetrofit().getRestInterface().getUserRoles(CoreApplication.getUserId()).d();

                    if (rolesResponse.a()) {
                        SettingsFragment2.saveUserRoles((List) rolesResponse.b);
                    }

                    Analytics.LoginMethod loginMethod = Analytics.LoginMethod.FACEBOOK;
                    Analytics.setLoginMethod(loginMethod);
                    AnalyticsTracker.logLogin(loginMethod);
                    AnalyticsTracker.identifyUser(user.getId());
                    // The success event carries the access token from the refresh step, not from
                    // the social login.
                    g00.b_2.b().h(new FacebookLoginSuccessEvent(refreshedAccesstoken));

                    MyApplication.instance2.reportAppState();
                } else {
                    g00.b_2.b().h(new FacebookLoginErrorEvent(userResponse));
                }
            }
        } catch (IOException e) {
            // An I/O failure in any step is reported with a null response.
            g00.b_2.b().h(new FacebookLoginErrorEvent(null));
        }
    }
}
