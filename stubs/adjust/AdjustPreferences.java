// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (SharedPreferencesManager, file "adjust_preferences"): keeps a deep
 * link that arrived before the SDK started ("deeplink_url", "deeplink_click_time").
 */
public class AdjustPreferences {
    public final SharedPreferences preferences;

    public AdjustPreferences(Context context) {
        preferences = context.getSharedPreferences("adjust_preferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
