package app.users;

import com.soltator.CoreApplication;

/** Small checks about users. */
public final class UserUtils {
    private UserUtils() {
    }

    /** True when the id is the signed-in user's (a signed-out user has id 0, matching no one). */
    public static boolean isCurrentUser(long userId) {
        long current = CoreApplication.getAppUserId();
        return current > 0 && current == userId;
    }
}
