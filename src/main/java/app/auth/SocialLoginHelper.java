/*
 * Social sign-in through Facebook, Google, or an e-mail and credential pair handed to
 * GoogleConnector. The Facebook and Google paths both request a backend token for the network id
 * and token, then fetch the user and store it along with Facebook permissions and roles. They then
 * log the method to analytics and post a success event. Failures post the failing response, or
 * null, wrapped per network: WrappedX for Facebook and WrappedJ for Google.
 */
package app.auth;

import app.holder.StringBox;
import app.holder.StringBoxK;
import app.holder.WrappedJ;
import app.holder.WrappedX;
import app.network2.ApiProvider;
import app.tasks.BinaryDispatchRunnable;
import app.util2.FacebookPermissions;
import app.util2.GoogleConnector;
import analytics.AnalyticsTracker;
import analytics.Analytics;
import http.ApiResponse;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;

import java.io.IOException;
import java.util.List;

public class SocialLoginHelper extends AuthRequests {

    public static final int STATUS_OK = 0;

    /**
     * Returns at once, and the work runs on a new anonymous thread. Success posts an empty
     * StringBox and, unlike loginWithGoogle, does not call reportAppState.
     */
    public static void loginWithFacebook(String facebookId, String facebookToken) {
        new Thread() {@Override public void run() {
            super.run();
            try {
                ApiResponse<OAuth> response = ApiProvider.requestSocialLogin(SocialNetwork.facebook, facebookId, facebookToken);

                if (!response.isSuccessful()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(response));
                } else {
                    ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();

                    if (userResponse.isSuccessful()) {
                        UserBackend user = (UserBackend) userResponse.body;
                        ApiProvider.saveUser(user);
                        FacebookPermissions.updateFromUser(user);
                        ApiResponse rolesResponse = ApiProvider.getInstance().getRestInterface().getUserRoles(CoreApplication.getAppUserId()).execute();

                        if (rolesResponse.isSuccessful()) {
                            SettingsFragment2.saveUserRoles((List) rolesResponse.body);
                        }

                        Analytics.SignInMethod loginMethod = Analytics.SignInMethod.FACEBOOK;
                        Analytics.setLoginMethod(loginMethod);
                        AnalyticsTracker.logLogin(loginMethod);
                        AnalyticsTracker.identifyUser(user.getId());
                        // Carries no token, unlike the StringBox posted by
                        // FacebookTokenRefreshThread.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StringBox());
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(userResponse));
                    }
                }
            } catch (IOException e) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedX(null));
            }
        }}.start();
    }

    /**
     * Starts two things with no ordering between them: a BinaryDispatchRunnable on a new thread,
     * and a GoogleConnector connection called from the caller's thread. Both get the same e-mail
     * and credential.
     */
    public static void loginWithCredentials(String email, String credential) {
        Thread thread = new Thread(new BinaryDispatchRunnable(email, credential, 11));
        thread.start();

        GoogleConnector connect = new GoogleConnector();
        connect.connectGoogle(email, credential, null);
    }

    /**
     * Unlike loginWithFacebook, this starts no thread: every request blocks the caller, so it has
     * to be called off the main thread. displayName is not sent to the backend; it only rides
     * along on the StringBoxK success event.
     */
    public static void loginWithGoogle(String id, String token, String displayName) {
        try {
            ApiResponse<OAuth> response = ApiProvider.requestSocialLogin(SocialNetwork.google, id, token);

            if (!response.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedJ(response));
            } else {
                ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();
                if(userResponse.isSuccessful()) {
                    UserBackend user = (UserBackend) userResponse.body;
                    ApiProvider.saveUser(user);
                    FacebookPermissions.updateFromUser(user);
                    ApiResponse rolesResponse = ApiProvider.getInstance().getRestInterface().getUserRoles(CoreApplication.getAppUserId()).execute();

                    // A failed roles request is skipped, and the login still succeeds.
                    if (rolesResponse.isSuccessful()) {
                        SettingsFragment2.saveUserRoles((List) rolesResponse.body);
                    }

                    Analytics.SignInMethod loginMethod = Analytics.SignInMethod.GOOGLE;
                    Analytics.setLoginMethod(loginMethod);
                    AnalyticsTracker.logLogin(loginMethod);
                    AnalyticsTracker.identifyUser(user.getId());
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StringBoxK(displayName));

                    MyApplication.appInstance.reportAppState();
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedJ(userResponse));
                }
            }
        } catch (IOException e) {
            // A network failure in any of the three requests posts WrappedJ(null), which lets
            // listeners tell it apart from a backend rejection.
            org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedJ(null));
        }
    }
}
