package app.account;

import com.soltator.activities.BaseFragmentActivity;

import sync.ProfileCache;

/**
 * In-memory state that belongs to the signed-in account: the friend picked in the friends
 * screens and the profiles fetched this session.
 */
public final class AccountState {
    private AccountState() {
    }

    /** Forgets it (sign-out). */
    public static void reset() {
        BaseFragmentActivity.fbFriends = null;
        ProfileCache.getInstance().clear();
    }
}
