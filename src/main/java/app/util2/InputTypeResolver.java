package app.util2;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import json.GsonProvider;

/**
 * The stored string overrides of the app's tweaks (remote-config values by key, set on the
 * override screen or by a tweaks link), kept as one JSON map in the app preferences.
 */
public class InputTypeResolver {
    public static final String KEY = "tweak_overrides";

    public final SharedPreferences preferences;

    public InputTypeResolver(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** A copy of the overrides; changes take effect once handed to setOverrides. */
    public synchronized Map<String, String> getOverrides() {
        String json = preferences.getString(KEY, null);
        if (json == null) {
            return new HashMap<>();
        }
        Map<String, String> map = GsonProvider.gson.fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        return map != null ? map : new HashMap<String, String>();
    }

    /** The override of one key, or null. */
    public String getOverride(String key) {
        return getOverrides().get(key);
    }

    /** Stores the overrides in place of the old ones (an empty map drops them all). */
    public synchronized void setOverrides(Map<String, String> overrides) {
        preferences.edit().putString(KEY, GsonProvider.gson.toJson(overrides)).apply();
    }

    public void saveOverrides(Map<String, String> overrides) {
        setOverrides(overrides);
    }
}
