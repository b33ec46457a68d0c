package app.prefs;

import android.content.SharedPreferences;

import com.soltator.activities.MainActivity;

/**
 * Keeps the main screen's tabs in step with the profile: a new profile picture ("pref_key_logo")
 * redraws the profile tab's icon.
 */
public class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public PrefChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_key_logo".equals(key) && activity.binding != null) {
            activity.updateTabIcons();
        }
    }
}
