package util;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The users this user blocked: their ids (as strings) in the "blocked_users" preference set. A
 * blocked user's rows and profile show the "blocked" marker.
 */
public final class BlockedUsersHelper {
    public static final String PREF_KEY = "blocked_users";

    private static final BlockedUsersHelper INSTANCE = new BlockedUsersHelper();

    private BlockedUsersHelper() {
    }

    public static BlockedUsersHelper getInstance() {
        return INSTANCE;
    }

    public boolean isBlocked(SharedPreferences preferences, Long userId) {
        return preferences.getStringSet(PREF_KEY, new HashSet<>()).contains(String.valueOf(userId));
    }

    public void block(SharedPreferences preferences, long userId) {
        // The set getStringSet returns must not be changed; a copy is stored.
        Set<String> blocked = new HashSet<>(preferences.getStringSet(PREF_KEY, new HashSet<>()));
        blocked.add(String.valueOf(userId));
        preferences.edit().putStringSet(PREF_KEY, blocked).apply();
    }

    public void unblock(SharedPreferences preferences, long userId) {
        Set<String> blocked = new HashSet<>(preferences.getStringSet(PREF_KEY, new HashSet<>()));
        blocked.remove(String.valueOf(userId));
        preferences.edit().putStringSet(PREF_KEY, blocked).apply();
    }
}
