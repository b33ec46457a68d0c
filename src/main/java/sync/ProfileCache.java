package sync;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.cache.MemoryCache;

/**
 * Profiles of users fetched from the backend during this session, by user id. Cleared when the
 * signed-in account changes (sign-up, sign-out).
 */
public final class ProfileCache {
    private static final ProfileCache instance = new ProfileCache();

    public final MemoryCache<Long, UserBackend> profiles = new MemoryCache<>(50);

    public static ProfileCache getInstance() {
        return instance;
    }

    public UserBackend get(long userId) {
        return profiles.get(userId);
    }

    public void put(UserBackend user) {
        if (user != null && user.getId() != null) {
            profiles.put(user.getId(), user);
        }
    }

    public void clear() {
        profiles.clear();
    }
}
