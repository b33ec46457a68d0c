package preferences;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import analytics.AnalyticsTracker;

/**
 * The app-wide listener to its preferences, made once per process by MyApplication: applies a new
 * dark-mode choice at once and identifies a user who signs in.
 */
public class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** The one listener; SharedPreferences only keeps a weak reference to it. */
    public static PreferenceListener instance;

    public final CoreApplication application;

    public PreferenceListener(CoreApplication application) {
        this.application = application;
        application.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_key_dark_mode".equals(key)) {
            CoreApplication.applyDarkModePreference();
        } else if ("userId".equals(key)) {
            long userId = CoreApplication.getAppUserId();
            if (userId > 0) {
                AnalyticsTracker.identifyUser(userId);
            }
        }
    }
}
