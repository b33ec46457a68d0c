/*
 * Base Application class that keeps process-wide state in static fields and offers static helpers
 * for preferences, device id, night mode, snackbars and toasts. onCreate must run first, because
 * it sets instance and appContext, which every helper reads. Startup also applies the stored night
 * mode, writes a default mode on first run, and records the session launch time. The instance
 * methods for analytics, locale, auth and connectivity only log a warning here and return
 * placeholders.
 */
package com.soltator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.p0_2;
import androidx.fragment.app.FragmentActivity;

import com.dyneti.android.dyscan.DyScan;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.android.R;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

import app.core.ShortToastRunnable;

import analytics.Analytics;
import tracking.EventType;
import tracking.EventParameter;

public class CoreApplication extends Application {

    /**
     * Stays null until onCreate runs. Static helpers called before then throw
     * NullPointerException.
     */
    public static CoreApplication instance;
    public static Context appContext;
    public static String deviceUuid;
    public static Locale locale = Locale.ENGLISH;
    public static boolean animationsEnabled = true;
    /**
     * Holds the launch time stored by the previous session, or 0 on first launch, not the current
     * one.
     */
    public static long sessionLaunchTime;
    public static Toast toast;

    public boolean enabled = true;

    /**
     * A missing or unrecognised value leaves the night mode unchanged. Because onCreate calls this
     * before writing the default, a fresh install applies nothing on its first launch.
     */
    public static void applyDarkModePreference() {
        String mode = instance.getPreferences().getString("pref_key_dark_mode", null);
        if ("mode night follow system".equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if ("mode night no".equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("mode night yes".equals(mode)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    public static boolean areAnimationsEnabled() {
        // Either system scale at 0 disables animations; an unset scale reads as 1. For example,
        // with the animator scale at 0 this returns false even when animationsEnabled is true.
        float scale = Settings.Global.getFloat(instance.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        float transitionScale = Settings.Global.getFloat(instance.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1);
        return animationsEnabled && (scale != 0.0f) && (transitionScale != 0.0f);
    }

    public static void showSnackbar(FragmentActivity activity, String text) {
        // A null activity makes this a no-op, as it does in showNoInternetSnackbar.
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
        }
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Re-reads preferences on every call. On the first call it creates a random UUID and stores
     * it, so later calls return the same id. Class-level synchronization, shared with
     * setDeviceUuid, stops two threads from each creating a different id.
     */
    public static synchronized String getDeviceUuid() {
        deviceUuid = instance.getPreferences().getString("device_uuid", null);
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID().toString();
            CoreApplication.instance.getPreferences().edit().putString("device_uuid", deviceUuid).apply();
        }
        return deviceUuid;
    }

    public static long getAppUserId() {
        // getLong throws ClassCastException when the value was stored as a String. The fallback
        // then parses it, so "42" becomes 42. A non-numeric string still throws
        // NumberFormatException.
        try {
            return instance.getPreferences().getLong("userId", 0);
        } catch (Exception e) {
            return Long.parseLong(instance.getPreferences().getString("userId", "0"));
        }
    }

    public static synchronized void setDeviceUuid(String uuid) {
        CoreApplication.instance.getPreferences().edit().putString("device_uuid", uuid).apply();
    }

    public static synchronized void showToast(int resId) {
        // Posting to the main looper lets callers show a toast from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (toast != null) {
            toast.cancel();
        }
        handler.post(new ShortToastRunnable(resId));
    }

    public static synchronized void showToastText(final String text) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (toast != null) {
            toast.cancel();
        }
        handler.post(new p0_2(text, 3));
    }

    /**
     * Like the other hooks below, this only logs a warning, so a subclass must override it for the
     * call to have any effect.
     */
    public void onLogEvent(String s) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    public void onError(Throwable throwable) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    public void onTrackEvent(String category, String event) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    /**
     * Returns null, not the static locale field.
     */
    public Locale getLocale() {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
        return null;
    }

    public SharedPreferences getPreferences() {
        // Depends on appContext, so calling this before onCreate fails.
        return appContext.getSharedPreferences("wine_list", MODE_PRIVATE);
    }

    public String getAuthToken() {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
        return null;
    }

    public String getBaseUrl() {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
        return null;
    }

    public boolean isConnected() {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in Mypplication !");
        // By default this reports connected, so callers proceed as if online.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else in startup, because applyDarkModePreference and the
        // preference helpers reach the app through these statics.
        instance = this;
        appContext = getBaseContext();

        final String dyScanAPIKey = "YOUR_DYSCAN_API_KEY";
        DyScan.init(this, dyScanAPIKey);

        applyDarkModePreference();

        if (!getPreferences().contains("pref_key_dark_mode")) {
            // On first run, stores the first value of pref_dark_mode_entries_values. The call
            // above has already run, so this default first takes effect on the next launch.
            getPreferences().edit().putString("pref_key_dark_mode", instance.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[0]).apply();
        }

        // The read must come before the write. For example, if 1000 is stored, sessionLaunchTime
        // becomes 1000 and the current time replaces it in preferences.
        sessionLaunchTime = getPreferences().getLong("pref_key_current_app_session_launch_time", 0L);
        getPreferences().edit().putLong("pref_key_current_app_session_launch_time", System.currentTimeMillis()).apply();
    }

    public void onSessionEvent(Long sessionId, int eventType, Long value) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    public void onEventWithValues(EventType category, Double value, String event, EventParameter... values) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    public void trackEvent(EventType category, EventParameter... values) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }

    public void onPayloadEvent(Analytics.AnalyticsEvent event, Serializable[] classes) {
        Log.w(CoreApplication.class.getSimpleName(), "Remember to override this method in MyApplication !");
    }
}
