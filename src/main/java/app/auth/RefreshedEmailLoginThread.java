package app.auth;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.List;

import app.holder.EmailLoginSuccessEvent;
import app.holder.EmailLoginErrorEvent;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import analytics.AnalyticsTracker;
import o10.x_2;
import tracking.Analytics;

import com.soltator.settings.SettingsFragment2;

public class RefreshedEmailLoginThread extends Thread {

    public final String email;
    public final String password;

    public RefreshedEmailLoginThread(String email, String password) {
        super();
        this.email = email;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // Uses the refresh token already held in the session. A failure here stops before the
            // email login.
            x_2 response = ApiProvider.refreshAccessToken(ApiProvider.session.getRefreshToken());
            if (!response.a()) {
                g00.b_2.b().h(new EmailLoginErrorEvent(response));
            } else {
                // Both tokens are taken from the refresh response. Those are the ones the success
                // event reports, not those from the email login.
                String refreshedAccesstoken = ((OAuth) response.b).getAccessToken();
                String refreshedRefreshToken = ((OAuth) response.b).getRefreshToken();

                // Only a successful email login leads on to the user fetch.
                x_2<OAuth> authResponse = ApiProvider.requestEmailLogin(email, password);

                if (authResponse.a()) {
                    x_2 userResponse = ApiProvider.getRetrofit().getRestInterface().getUser(null).d();

                    if (userResponse.a()) {
                        UserBackend user = (UserBackend) userResponse.b;
                        ApiProvider.saveUser(user);
                        FacebookPermissions.updateFacebookPermissions(user);
                        x_2 rolesResponse = ApiProvider.getRetrofit().getRestInterface().getUserRoles(CoreApplication.getUserId()).d();

                        if (rolesResponse.a()) {
                            SettingsFragment2.saveUserRoles((List) rolesResponse.b);
                        }

                        Analytics.LoginMethod loginMethod  = Analytics.LoginMethod.EMAIL;
                        Analytics.setLoginMethod(loginMethod);
                        AnalyticsTracker.logLogin(loginMethod);
                        AnalyticsTracker.identifyUser(user.getId());
                        g00.b_2.b().h(new EmailLoginSuccessEvent(refreshedAccesstoken, refreshedRefreshToken));
                        MyApplication.instance2.reportAppState();
                    } else {
                        g00.b_2.b().h(new EmailLoginErrorEvent(userResponse));
                    }
                } else {
                    // An error event carries the response of whichever step failed, or null after
                    // an I/O failure.
                    g00.b_2.b().h(new EmailLoginErrorEvent(authResponse));
                }
            }
        } catch (IOException e) {
            g00.b_2.b().h(new EmailLoginErrorEvent(null));
        }
    }
}
