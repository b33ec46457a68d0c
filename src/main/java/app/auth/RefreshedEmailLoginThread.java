/*
 * On a background thread, refreshes the access token from the session's refresh token and then
 * repeats the e-mail login. On success it stores the user, Facebook permissions and roles, records
 * an e-mail login in analytics, posts StringHolderZ with the refreshed access and refresh tokens,
 * and reports app state. A failure at the refresh, login or user step posts WrappedY with that
 * step's response, and an IOException anywhere posts WrappedY(null). It does not go through
 * AuthRequests.startSession, so the country preference, country table and wine-data download are
 * left untouched.
 */
package app.auth;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;
import java.util.List;

import app.holder.StringHolderZ;
import app.holder.WrappedY;
import app.network2.ApiProvider;
import app.util2.FacebookPermissions;
import analytics.AnalyticsTracker;
import http.ApiResponse;
import analytics.Analytics;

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
            ApiResponse response = ApiProvider.refreshAccessToken(ApiProvider.session.getRefreshToken());
            if (!response.isSuccessful()) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(response));
            } else {
                // Both tokens come from the refresh response and are captured before the e-mail
                // login; these are the tokens the success event reports.
                String refreshedAccesstoken = ((OAuth) response.body).getAccessToken();
                String refreshedRefreshToken = ((OAuth) response.body).getRefreshToken();

                ApiResponse<OAuth> authResponse = ApiProvider.requestEmailLogin(email, password);

                if (authResponse.isSuccessful()) {
                    ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();

                    if (userResponse.isSuccessful()) {
                        UserBackend user = (UserBackend) userResponse.body;
                        ApiProvider.saveUser(user);
                        FacebookPermissions.updateFromUser(user);
                        ApiResponse rolesResponse = ApiProvider.getInstance().getRestInterface().getUserRoles(CoreApplication.getAppUserId()).execute();

                        // A failed roles request is skipped without ending the login.
                        if (rolesResponse.isSuccessful()) {
                            SettingsFragment2.saveUserRoles((List) rolesResponse.body);
                        }

                        Analytics.SignInMethod loginMethod  = Analytics.SignInMethod.EMAIL;
                        Analytics.setLoginMethod(loginMethod);
                        AnalyticsTracker.logLogin(loginMethod);
                        AnalyticsTracker.identifyUser(user.getId());
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolderZ(refreshedAccesstoken, refreshedRefreshToken));
                        MyApplication.appInstance.reportAppState();
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(userResponse));
                    }
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(authResponse));
                }
            }
        } catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(null));
        }
    }
}
