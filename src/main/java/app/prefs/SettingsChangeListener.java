package app.prefs;

import android.content.SharedPreferences;

import com.soltator.activities.MainActivity;

/**
 * Reacts to settings that change what the main screen shows: a new app language ("localeCode")
 * recreates the screen so its titles and pages use it.
 */
public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public SettingsChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("localeCode".equals(key) && !activity.isFinishing()) {
            activity.recreate();
        }
    }
}
