package app.util2;

import com.soltator.CoreApplication;

/**
 * Keeps track of the census (in-app survey) invitations: how many were shown and when the last
 * one was, in the app preferences.
 */
public final class CensusManager {
    private static final CensusManager INSTANCE = new CensusManager();

    private CensusManager() {
    }

    public static CensusManager getInstance() {
        return INSTANCE;
    }

    /** Records that the census of a group was shown now. */
    public void recordShown(String group) {
        CoreApplication.instance.getPreferences().edit()
                .putLong("census_last_shown_" + group, System.currentTimeMillis())
                .apply();
    }
}
