/*
 * Handles e-mail sign-in and sign-up against the backend. requestPasswordLogin and loginWithEmail
 * make blocking HTTP calls, and loginWithEmailInBackground moves the latter onto an
 * EmailLoginThread. Outcomes reach the UI only as EventBus posts: StringHolderZ on success,
 * WrappedY with the failing response or null, and optionally FailedLoginEmailEvent. After a
 * successful login and user fetch, startSession stores the user and fills the app's local account
 * state. Sign-up is not done inline: createUserAccount packs the form into WorkManager Data and
 * queues a unique CreateUserWorker job, and getLoginErrorMessage turns a backend error code into a
 * string resource.
 */
package app.auth;

import android.net.Uri;

import androidx.work.Data;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.CreateUserWorker;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.holder.WrappedY;
import app.holder.FailedLoginEmailEvent;
import app.holder.StringHolderZ;
import app.network2.ApiProvider;
import app.util2.CountryUtils;
import app.util2.ActionCallbacks;
import app.util2.FacebookPermissions;
import database.DaoProvider;
import analytics.AnalyticsTracker;
import http.ApiResponse;
import analytics.Analytics;

import soltator.web.app.R;

public class AuthRequests {

    public static final int NO_ERROR = 0;

    //Api logins
    public static ApiResponse<OAuth> requestPasswordLogin(String email, String password) {
        try {
            return ApiProvider.getInstance().getRestInterface().requestOAuthTokenLogin(
                    "password",
                    email,
                    password,
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET")
                    .execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Creates new User by Email.
     */

    public static void createUserAccount(String email, String password, String firstname, String lastname,
                                         Uri userImage, String state, String country, String language, boolean subscribedForOffers) {
        CoreApplication.instance.getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();

        // Tags later crash reports with the sign-up e-mail.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("email", email);

        Map<String, Object> fieldData = new HashMap<>();
        fieldData.put("email", email);
        fieldData.put("password", password);
        fieldData.put("first_name", firstname);
        fieldData.put("last_name", lastname);
        // WorkManager Data only holds simple values, so the image Uri is stored as its string
        // form; a null Uri stays null in the map.
        fieldData.put("user_image", userImage != null ? userImage.toString() : null);
        fieldData.put("state", state);
        fieldData.put("country", country);
        fieldData.put("language", language);
        fieldData.put("subscribed_for_offers", subscribedForOffers);

        Data input = new Data(fieldData);
        Data.toByteArrayInternal(input);

        // Passes a unique work name with ExistingWorkPolicy.REPLACE. In WorkManager, that policy
        // means a newer request replaces pending work of the same name.
        ConnectedWorker.enqueueUnique("CreateUserWorker", input, CreateUserWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    /**
     * Null-safe at every level: a missing error, inner error or code gives oops_error. Known codes
     * get their own messages; for example, "non_existing_user" gives email_does_not_exist. Any
     * other non-null code falls back to email_or_password_was_incorrect.
     */
    public static int getLoginErrorMessage(ErrorResponse error) {
        if (error == null || error.getError() == null || error.getError().getCode() == null) {
            return R.string.oops_error;
        } else if ("invalid_credentials".equals(error.getError().getCode())) {
            return R.string.the_password_is_not_correct;
        } else if ("non_existing_user".equals(error.getError().getCode())) {
            return R.string.email_does_not_exist;
        } else {
            return R.string.email_or_password_was_incorrect;
        }
    }

    /**
     * Fire-and-forget. It passes notifyOnError as false, so a rejected login posts only WrappedY
     * and never FailedLoginEmailEvent.
     */
    public static void loginWithEmailInBackground(String email, String password) {
        new EmailLoginThread(email, password, false).start();
    }

    /**
     * Blocking, so it must run off the main thread. It posts one of StringHolderZ or WrappedY,
     * plus FailedLoginEmailEvent when the login itself is rejected and notifyOnErrror is true. An
     * IOException from any call, including one inside startSession, posts WrappedY(null), and any
     * startSession steps that ran before it stay done.
     */
    public static void loginWithEmail(String email, String password, boolean notifyOnErrror) {
        try {
            ApiResponse<OAuth> apiResponse = ApiProvider.requestEmailLogin(email, password);

            if (apiResponse.isSuccessful()) {
                ApiResponse userResponse = ApiProvider.getInstance().getRestInterface().getUser(null).execute();

                if (userResponse.isSuccessful()) {
                    UserBackend user = (UserBackend) userResponse.body;
                    startSession(user);
                    // StringHolderZ(null) signals success only after startSession has finished all
                    // its blocking work.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolderZ(null));
                }
                else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(userResponse));
                }
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(apiResponse));
                if (notifyOnErrror) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FailedLoginEmailEvent(email));
                }
            }
        } catch (IOException e) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new WrappedY(null));
        }
    }

    /**
     * Makes the session of a user just signed in by e-mail (password or sign-in link), whose token
     * is stored: saves the user and fetches what the app keeps of the account. Blocking.
     */
    public static void startSession(UserBackend user) throws IOException {
        ApiProvider.saveUser(user);
        // The account's country becomes the app's; later refreshes of the user leave the settings' choice.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", user.country).apply();
        FacebookPermissions.updateFromUser(user);
        ApiResponse rolesResponse = ApiProvider.getInstance().getRestInterface().getUserRoles(CoreApplication.getAppUserId()).execute();
        if (rolesResponse.isSuccessful()) {
            // A failed roles request is skipped, and the session still starts without stored
            // roles.
            SettingsFragment2.saveUserRoles((List) rolesResponse.body);
        }
        // The settings' country list reads the local country table, as the sign-up picker fills it.
        if (DaoProvider.getCountryDao().count() == 0) {
            ApiResponse<CountryBackend[]> countries = ApiProvider.getInstance().getService().getCountries(false, false).execute();
            // A failed country request iterates an empty array, so nothing is saved. The table
            // stays empty and is fetched again at the next session start.
            for (CountryBackend country : countries.isSuccessful() ? countries.body : new CountryBackend[0]) {
                CountryUtils.saveCountry(country);
            }
        }
        CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", true).apply();
        CoreApplication.instance.getPreferences().edit().remove("account_deleted").apply();
        DownloadUserWineDataWorker.enqueue();
        // The carts the user holds at the shops (the cart icon counts their bottles).
        ActionCallbacks.loadCarts(null);
        Analytics.SignInMethod loginMethod = Analytics.SignInMethod.EMAIL;
        Analytics.setLoginMethod(loginMethod);
        AnalyticsTracker.logLogin(loginMethod);
        AnalyticsTracker.identifyUser(user.getId());
        MyApplication.appInstance.reportAppState();
    }
}
