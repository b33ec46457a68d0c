/*
 * Logs the user out and wipes local per-user state. As an AsyncTask it notifies a weakly held
 * listener before and after, and on the background thread it clears the on-disk API cache and then
 * calls performLogout. performLogout can also be called directly and runs an ordered teardown: an
 * optional remote logout, then in-memory caches, network calls, sign-in and analytics. After that
 * come SharedPreferences (either fully cleared or cleared and selectively restored), image caches,
 * queued jobs and database tables. AccountEvent(1) is posted on the EventBus first and
 * AccountEvent(2) last.
 */
package app.util2;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import app.account.AccountEvent;
import app.account.AccountState;
import adventures.AdventureRepository;
import analytics.Analytics;
import app.network2.ApiProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import app.auth.AuthManager;
import app.cache.MemoryCache;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import app.di.NetworkEntryPoint;
import analytics.AnalyticsTracker;
import preferences.PreferenceUtils;
import app.settings.SettingsEntryPoint;
import cache.CacheStore;
import checkout.RecyclerAnimationHelper;

import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class LogoutTask extends AsyncTask<Void, Void, Void> {

    public final SoltatorGoRestInterface api;
    public final SharedPreferences prefs;
    /**
     * Held weakly so that a pending task does not keep the listener alive; both callbacks are
     * skipped once it has been collected.
     */
    public final WeakReference<LogoutListener> listener;
    public final boolean skipRemoteLogout, deleteAccount;

    public LogoutTask(SoltatorGoRestInterface api, SharedPreferences prefs, LogoutListener listener, boolean skipRemoteLogout, boolean deleteAccount) {
        this.api = api;
        this.prefs = prefs;
        this.listener = new WeakReference<>(listener);
        this.skipRemoteLogout = skipRemoteLogout;
        this.deleteAccount = deleteAccount;
    }

    @Override
    public Void doInBackground(Void... params) {
        return runLogout();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (listener != null && listener.get() != null) {
            listener.get().onLogoutComplete();
        }
    }

    @Override
    public void onPreExecute() {
        if (listener != null && listener.get() != null) {
            listener.get().onLogoutStart();
        }
    }

    public Void runLogout() {
        List<String> cachedEndpoints = ApiProvider.cachedEndpoints;
        // Clear the cached API responses
        try {
            // Only direct children of api_cache are deleted, and a non-empty subdirectory survives
            // because File.delete fails on it; any exception is logged and logout continues.
            File[] files = new File(CoreApplication.instance.getCacheDir(), "api_cache").listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.e("f", "Exception", e);
        }
        // Always passes isSynchronous true and keepLastUserId false, so in-flight HTTP calls are
        // cancelled and the stored userId is not restored.
        performLogout(api, prefs, true, skipRemoteLogout, deleteAccount, false);

        return null;
    }

    /**
     * Depth-first removal of files only: subdirectories are recursed into but not deleted
     * themselves, and a missing dir is a no-op.
     */
    public static void deleteRecursively(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file);
                    } else {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void performLogout(SoltatorGoRestInterface api, SharedPreferences prefs, boolean isSynchronous, boolean skipRemoteLogout, boolean deleteAccount, boolean keepLastUserId) {
        if (!skipRemoteLogout) {
            // A failed remote logout does not stop the local teardown; the exception is recorded
            // in Crashlytics with the device UUID as a custom key.
            try {
                api.logout().execute();
            } catch (Exception ex) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
                com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                String deviceUuid = CoreApplication.getDeviceUuid();
                crashReporter.setCustomKey("uuid", deviceUuid);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountEvent(1));
        MemoryCache<Long, ReviewBackend> reviewCache = CacheStore.reviews;
        // The review cache is cleared while holding its own monitor, and the cart list while
        // holding the ActionCallbacks class lock.
        synchronized (reviewCache) {
            reviewCache.entries.clear();
        }
        ArrayList<CartBackend> carts = ActionCallbacks.carts;
        synchronized (ActionCallbacks.class) {
            ActionCallbacks.carts.clear();
        }

        OnboardingTips.onboardingEnabled = false;
        RecyclerAnimationHelper.acquisitionSource = AcquisitionSource.ORGANIC;

        if (isSynchronous) {
            // Cancel all calls of the HTTP client's dispatcher
            okhttp3.OkHttpClient client = ((NetworkEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, NetworkEntryPoint.class)).okHttpClient();
            okhttp3.Dispatcher callQueue = client.dispatcher();
            List synchronousWithCalls = callQueue.runningCalls();
            synchronousWithCalls.size();

            List mergedPendingAndReadyCalls = callQueue.queuedCalls();
            mergedPendingAndReadyCalls.size();

            client.connectionPool().connectionCount();
            // Cancels both running and queued calls before ApiProvider.reset, so no old response
            // arrives after the provider is rebuilt.
            callQueue.cancelAll();
            ApiProvider.reset();
        }

        AccountState.reset();

        ((GoogleSignInClient) AuthManager.getInstance().client).signOut();
        DateFormat dateFormat = AnalyticsTracker.timeFormat;

        // Reset the Mixpanel instance
        com.mixpanel.android.mpmetrics.m_2 mixpanel = Analytics.mixpanel;
        if (mixpanel != null) {
            mixpanel.g.b();
            com.mixpanel.android.mpmetrics.a_2 messages = mixpanel.h();
            com.mixpanel.android.mpmetrics.a_2.c_2 description = new com.mixpanel.android.mpmetrics.a_2.c_2(mixpanel.d);
            Message message = Message.obtain();
            message.what = 7;
            message.obj = description;
            messages.a.b(message);
            mixpanel.n(mixpanel.j(), false);
            com.mixpanel.android.mpmetrics.d_2 integrations = mixpanel.i;
            integrations.c = null;
            integrations.d = 0;
            mixpanel.f.c(new JSONArray());
            mixpanel.f.e();
            mixpanel.f();
        }
        if(deleteAccount){
            // With deleteAccount set, nothing is restored: the device UUID and push token are
            // dropped and only account_deleted is written back.
            prefs.edit().clear().apply();
            prefs.edit().putBoolean("account_deleted", true).apply();
        }else {

            // These values are read before the clear below so they can be written back afterwards.
            String deviceUuid = CoreApplication.getDeviceUuid();
            String pushToken = prefs.getString("push_token", null);
            boolean useFixedGcmToken = prefs.getBoolean("fixed_push_token", false);
            String lastEmail = prefs.getString("prefs_email", null);
            long userId = prefs.getLong("userId", 0);
            boolean profileModified = prefs.getBoolean("profile_modified", false);
            InputTypeResolver cloudPrefs = ((SettingsEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, SettingsEntryPoint.class)).cloudPreferences();
            Map<String, String> cloudPrefsMap = cloudPrefs.getOverrides();
            String emailToClearUuid = "@staff.example";
            List<String> uuidPairs = new ArrayList<>();
            Map<String, ?> allPrefs = prefs.getAll();
            for (Map.Entry<String, ?> prefKey : allPrefs.entrySet()) {
                String emailAndHash = prefKey.getKey();
                int indexOfUuid = emailAndHash.indexOf("uuid");
                int indexOfEmail = emailAndHash.indexOf(emailToClearUuid);
                // Collects keys that start with "uuid" and contain emailToClearUuid after that
                // prefix; after the clear they are rewritten with the value "dummy".
                if (indexOfUuid == 0 && indexOfEmail > 0) {
                    uuidPairs.add(emailAndHash);
                }
            }

            // apply() updates the in-memory preferences at once, so the puts that follow land
            // after the clear and survive it.
            prefs.edit().clear().apply();

            CoreApplication.setDeviceUuid(deviceUuid);

            prefs.edit().putString("push_token", pushToken).apply();
            prefs.edit().putBoolean("fixed_push_token", useFixedGcmToken).apply();
            prefs.edit().putBoolean("profile_modified", profileModified).apply();
            // The previous userId is kept only when the caller asks for it.
            if (keepLastUserId) {
                prefs.edit().putLong("userId", userId).apply();
            }

            // The cloud overrides read before the clear are set back unchanged.
            cloudPrefs.setOverrides(cloudPrefsMap);

            for (String uuidForEmail : uuidPairs) {
                prefs.edit().putString(uuidForEmail, "dummy").apply();
            }
            // The current email gets the same "uuid"+email entry when it contains
            // emailToClearUuid, even if no such key existed before.
            if (lastEmail != null && lastEmail.contains(emailToClearUuid)) {
                prefs.edit().putString("uuid" + lastEmail, "dummy").apply();
            }
            PreferenceUtils.putBoolean(prefs, "reconnect_with_google", false);
        }

        File thumbCacheDir = new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/");
        deleteRecursively(thumbCacheDir);
        File imageCacheDir = new File(PhotoUtils.getLargeImageCacheDir());
        deleteRecursively(imageCacheDir);

        // Drops every queued job (must not run on the job manager's own thread).
        com.birbit.android.jobqueue.JobManager jobManager = ((JobManagerEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class)).jobManager();
        // The job queue is cleared before the user, scan, pending and cached tables are wiped.
        jobManager.clear();

        DaoProvider.clearUserTables();
        DaoProvider.clearScanTables();
        DaoProvider.clearPendingTables();
        DaoProvider.clearCachedTables();
        AdventureRepository.getInstance().clear();

        AnalyticsEvents.reset();

        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountEvent(2));
        // Runs after AccountEvent(2), once all clearing above has finished.
        MyApplication.appInstance.reportAppState();
    }

    public interface LogoutListener {
        void onLogoutStart();

        void onLogoutComplete();
    }
}
