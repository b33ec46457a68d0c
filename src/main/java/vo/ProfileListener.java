package vo;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the profile fields the user edits in the settings (name, alias, bio, website) to the
 * backend. The changes of the screen's session are sent together, as one queued settings update
 * that a newer change replaces.
 */
public class ProfileListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /** Preference key -> backend field. */
    public static final Map<String, String> FIELDS = new HashMap<>();

    static {
        FIELDS.put("pref_key_first_name", "first_name");
        FIELDS.put("pref_key_last_name", "last_name");
        FIELDS.put("pref_key_alias", "alias");
        FIELDS.put("pref_key_bio", "bio");
        FIELDS.put("pref_key_website", "website");
    }

    /** The changed fields not yet superseded, by backend field. */
    public final Map<String, Object> pending = new HashMap<>();

    @Override
    public synchronized void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        String field = key == null ? null : FIELDS.get(key);
        if (field == null) {
            return;
        }
        pending.put(field, preferences.getString(key, ""));
        preferences.edit().putBoolean("profile_modified", true).apply();
        ConnectedWorker.enqueueUnique("queue_profile_settings", new Data.Builder().putAll(pending).build(),
                SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    /** Forgets the screen's changes (the queued update still runs). */
    public synchronized void release() {
        pending.clear();
    }
}
