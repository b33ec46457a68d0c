package app.auth;

import app.holder.FacebookLoginSuccessEvent;
import app.holder.GoogleLoginSuccessEvent;
import app.holder.GoogleLoginErrorEvent;
import app.holder.FacebookLoginErrorEvent;
import app.network2.ApiProvider;
import app.tasks.BinaryDispatchRunnable;
import app.util2.FacebookPermissions;
import app.util2.GoogleConnector;
import analytics.AnalyticsTracker;
import tracking.Analytics;
import o10.x_2;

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
     * Returns immediately; the login runs on a new thread and reports only through posted events.
     */
    public static void loginWithFacebook(String facebookId, String facebookToken) {
        new Thread() {@Override public void run() {
            super.run();
            try {
                x_2<OAuth> response = ApiProvider.requestSocialLogin(SocialNetwork.facebook, facebookId, facebookToken);

                // A rejected token request ends here. The user and roles requests are never made.
                if (!response.a()) {
                    g00.b_2.b().h(new FacebookLoginErrorEvent(response));
                } else {
                    x_2 userResponse = ApiProvider.getRetrofit().getRestInterface().getUser(null).d();

                    if (userResponse.a()) {
                        UserBackend user = (UserBackend) userResponse.b;
                        ApiProvider.saveUser(user);
                        FacebookPermissions.updateFacebookPermissions(user);
                        x_2 rolesResponse = ApiProvider.getRetrofit().getRestInterface().getUserRoles(CoreApplication.getUserId()).d();

                        // A failed roles request does not fail the login.
                        if (rolesResponse.a()) {
                            SettingsFragment2.saveUserRoles((List) rolesResponse.b);
                        }

                        Analytics.LoginMethod loginMethod = Analytics.LoginMethod.FACEBOOK;
                        Analytics.setLoginMethod(loginMethod);
                        AnalyticsTracker.logLogin(loginMethod);
                        AnalyticsTracker.identifyUser(user.getId());
                        g00.b_2.b().h(new FacebookLoginSuccessEvent());
                    } else {
                        g00.b_2.b().h(new FacebookLoginErrorEvent(userResponse));
                    }
                }
            } catch (IOException e) {
                // An I/O failure is reported with a null response.
                g00.b_2.b().h(new FacebookLoginErrorEvent(null));
            }
        }}.start();
    }

    /**
     * The worker thread and connectGoogle run at the same time, and no order between them is
     * enforced.
     */
    public static void loginWithCredentials(String email, String credential) {
        Thread thread = new Thread(new BinaryDispatchRunnable(email, credential, 11));
        thread.start();

        GoogleConnector connect = new GoogleConnector();
        connect.connectGoogle(email, credential, null);
    }

    /**
     * Runs on the caller's thread and blocks on up to three network calls.
     */
    public static void loginWithGoogle(String id, String token, String displayName) {
        try {
            x_2<OAuth> response = ApiProvider.requestSocialLogin(SocialNetwork.google, id, token);

            if (!response.a()) {
                g00.b_2.b().h(new GoogleLoginErrorEvent(response));
            } else {
                x_2 userResponse = ApiProvider.getRetrofit().getRestInterface().getUser(null).d();
                // The user fetch depends on the token from the social login above.
                if(userResponse.a()) {
                    UserBackend user = (UserBackend) userResponse.b;
                    ApiProvider.saveUser(user);
                    FacebookPermissions.updateFacebookPermissions(user);
                    x_2 rolesResponse = ApiProvider.getRetrofit().getRestInterface().getUserRoles(CoreApplication.getUserId()).d();

                    if (rolesResponse.a()) {
                        SettingsFragment2.saveUserRoles((List) rolesResponse.b);
                    }

                    Analytics.LoginMethod loginMethod = Analytics.LoginMethod.GOOGLE;
                    Analytics.setLoginMethod(loginMethod);
                    AnalyticsTracker.logLogin(loginMethod);
                    AnalyticsTracker.identifyUser(user.getId());
                    g00.b_2.b().h(new GoogleLoginSuccessEvent(displayName));

                    MyApplication.instance2.reportAppState();
                } else {
                    g00.b_2.b().h(new GoogleLoginErrorEvent(userResponse));
                }
            }
        } catch (IOException e) {
            // An I/O failure is reported with a null response.
            g00.b_2.b().h(new GoogleLoginErrorEvent(null));
        }
    }
}
