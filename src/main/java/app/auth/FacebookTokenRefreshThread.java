/*
 * On a background thread, refreshes the access token with the session's refresh token, then signs
 * in again through Facebook with the given id and token. On success it stores the user, Facebook
 * permissions and roles, logs a Facebook login to analytics, posts StringBox with the refreshed
 * access token and reports app state. Each failing stage posts WrappedX with its response, or with
 * null on IOException. Unlike AuthRequests.startSession, it writes no country preference or
 * country table and queues no wine-data download.
 */
package app.auth;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;

import java.io.IOException;
import java.util.List;

import app.holder.StringBox;
import app.holder.WrappedX;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import analytics.AnalyticsTracker;
import http.ApiResponse;
import analytics.Analytics;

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
            ApiResponse response = ApiProvider.refreshAccessToken(ApiProvider.session.getRefreshToken());
            if (!response.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(response));
            } else {
                // This token is read from the refresh response before the social login runs, so
                // the StringBox event carries it rather than a token from the Facebook login.
                String refreshedAccesstoken = ((OAuth) response.body).getAccessToken();

                // Its response is not inspected; only the user request that follows decides
                // between success and WrappedX.
                ApiProvider.requestSocialLogin(SocialNetwork.facebook, facebookId, facebookToken);

                ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();

                if (userResponse.isSuccessful()) {
                    UserBackend user = (UserBackend) userResponse.body;
                    ApiProvider.saveUser(user);
                    FacebookPermissions.updateFromUser(user);
                    ApiResponse rolesResponse = ApiProvider.getInstance().getRestInterface().getUserRoles(CoreApplication.getAppUserId()).execute();

                    if (rolesResponse.isSuccessful()) {
                        // A failed roles request is skipped without ending the refresh.
                        SettingsFragment2.saveUserRoles((List) rolesResponse.body);
                    }

                    Analytics.SignInMethod loginMethod = Analytics.SignInMethod.FACEBOOK;
                    Analytics.setLoginMethod(loginMethod);
                    AnalyticsTracker.logLogin(loginMethod);
                    AnalyticsTracker.identifyUser(user.getId());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StringBox(refreshedAccesstoken));

                    MyApplication.appInstance.reportAppState();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(userResponse));
                }
            }
        } catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(null));
        }
    }
}
