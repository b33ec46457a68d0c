package preferences;

import android.content.SharedPreferences;

/**
 * Small writes to the app's preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** Stores the flag; apply() writes it in the background. */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
