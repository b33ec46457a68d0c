package app.util2;

import com.twitter.sdk.android.core.TwitterCore;

/**
 * Twitter sign-in state.
 */
public final class TwitterLoginUtils {
    private TwitterLoginUtils() {
    }

    /** True while Twitter Kit holds a signed-in session. */
    public static boolean isLoggedIn() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }
}
