/*
 * Runs one of two jobs chosen by mode. Mode 0 writes the app profile. Mode 1 registers an
 * anonymous user step by step: create the user, log in with its email, set visibility to "none",
 * then save the user, its roles and its preferences, and start syncing and analytics. Each API
 * call waits on execute(), so mode 1 blocks until every response arrives. A failed creation or
 * login posts a WrappedY carrying that response, and an IOException posts a WrappedY with no
 * response.
 */
package app.tasks;

import android.content.Context;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.io.IOException;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.EntryPointAccessors;

import di.JobManagerEntryPoint;

import app.jobs.SyncUserVintagesJob;

import app.signals.SignalSync;
import app.signals.SignalTypesHolder;

import analytics.Analytics;
import tracking.EventType;

import app.util2.FacebookPermissions;
import app.util2.OnboardingTips;

import http.ApiResponse;

import app.holder.WrappedY;
import app.holder.StringHolderZ;

import app.network2.ApiProvider;

import analytics.AnalyticsTracker;

public final class RegistrationTask implements Runnable {
    public final int mode;
    public final Context context;

    public RegistrationTask(Context contextArg, int modeArg) {
        this.mode = modeArg;
        this.context = contextArg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                androidx.profileinstaller.ProfileInstaller.writeProfile(context);
                break;
            case 1:
                Context localContext = context;
                ApiResponse registrationResponse = null;
                try {
                    // The user is created with an empty parameter map.
                    registrationResponse = ApiProvider.getInstance().getApi().createUnregisteredUser(new HashMap<>()).execute();
                    if (registrationResponse.isSuccessful()) {
                        UserBackend userBackend = (UserBackend) registrationResponse.body;
                        String password = "";
                        ApiResponse loginResponse = ApiProvider.requestEmailLogin(userBackend.email, password);
                        if (loginResponse.isSuccessful()) {
                            JsonObject obj = new JsonObject();
                            obj.addProperty("visibility", "none");
                            // Visibility is set to "none" on the server before the user is saved
                            // locally.
                            ApiResponse userSettingsResponse = ApiProvider.getInstance().getApi().updateUserSettings(userBackend.getId(), obj).execute();
                            // When this update is not successful, run ends here without posting
                            // any event.
                            if (userSettingsResponse.isSuccessful()) {
                                // The user returned by the settings call replaces the created one,
                                // so every later step uses the server's copy.
                                userBackend = (UserBackend) userSettingsResponse.body;
                                FacebookPermissions.updateFromUser(userBackend);
                                ApiProvider.saveUser(userBackend);
                                // This call runs after saveUser. An unsuccessful roles response is
                                // skipped and setup continues.
                                ApiResponse userRolesResponse = ApiProvider.getInstance().getApi().getUserRoles(CoreApplication.getAppUserId()).execute();
                                if (userRolesResponse.isSuccessful()) {
                                    SettingsFragment2.saveUserRoles((List) userRolesResponse.body);
                                }
                                long id = userBackend.getId();
                                UserVisibility visibility = UserVisibility.none;
                                // The local object is given the same "none" visibility that was
                                // sent to the server.
                                userBackend.setVisibility(visibility);
                                CoreApplication.instance.getPreferences().edit().putLong("userId", id).apply();
                                CoreApplication.instance.getPreferences().edit().putBoolean("profile_modified", false).apply();
                                CoreApplication.instance.getPreferences().edit().putBoolean("fresh_installation", true).apply();
                                // This key carries the id, so id 42 gives "new_user_my_wines42".
                                CoreApplication.instance.getPreferences().edit().putBoolean("new_user_my_wines" + id, true).apply();
                                CoreApplication.instance.getPreferences().edit().putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true).apply();
                                // The sync workers and jobs start only after the user id has been
                                // written to preferences.
                                SignalSync.start();
                                DownloadUserWineDataWorker.enqueue();
                                ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(localContext.getApplicationContext(), JobManagerEntryPoint.class)).jobManager().addJobInBackground(new SyncUserVintagesJob());
                                SignalTypesHolder.getInstance().load();
                                long registration_success_user_id = userBackend.getId();
                                DateFormat df = AnalyticsTracker.timeFormat;
                                com.mixpanel.android.mpmetrics.m_2 mixpanel = Analytics.mixpanel;
                                // Skipped when the static client is null or the id is not above
                                // zero.
                                if (mixpanel != null && registration_success_user_id > 0) {
                                    mixpanel.c(Long.toString(registration_success_user_id), null);
                                }
                                AnalyticsTracker.identifyUser(userBackend.getId());
                                AnalyticsTracker.logSignUp(Analytics.SignInMethod.UNREGISTERED);
                                EventBus.getDefault().post(new StringHolderZ(null));
                                MyApplication.appInstance.reportAppState();
                                CoreApplication.instance.trackEvent(EventType.REGISTRATION);
                                // The onboarding flag is set last, after every other setup step
                                // has run.
                                OnboardingTips.onboardingEnabled = true;
                            }
                        } else {
                            // A failed login posts the login response, while a failed creation
                            // (below) posts the creation response.
                            EventBus.getDefault().post(new WrappedY(loginResponse));
                        }
                    } else {
                        EventBus.getDefault().post(new WrappedY(registrationResponse));
                    }
                } catch (IOException e) {
                    // Only IOException is caught. It can come from any execute call and posts an
                    // event with a null response.
                    EventBus.getDefault().post(new WrappedY(null));
                }
                break;
        }
    }
}
