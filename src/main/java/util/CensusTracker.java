package util;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.holder.CensusSegment2;

/**
 * The rules of census (in-app survey) invitations: who is invited, and inviting them (the
 * current screen shows the invitation). A user is invited at most once every 90 days.
 */
public class CensusTracker {
    public static final long ABANDONED_AFTER = TimeUnit.DAYS.toMillis(1);
    public static final long ESTABLISHED_AFTER = TimeUnit.DAYS.toMillis(30);
    public static final long QUIET_PERIOD = TimeUnit.DAYS.toMillis(90);

    /** Whether something started at that time (ms, 0 = never) was left for more than a day. */
    public boolean isAbandoned(long startedAt) {
        return startedAt > 0 && System.currentTimeMillis() - startedAt > ABANDONED_AFTER;
    }

    /** Whether a user registered at that time (ms) has used the app for more than 30 days. */
    public boolean isEstablished(long registrationDate) {
        return registrationDate > 0 && System.currentTimeMillis() - registrationDate > ESTABLISHED_AFTER;
    }

    /** Whether the census runs in the user's country. */
    public boolean isCountryIncluded(Map<String, ?> countries) {
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        return countries != null && country != null && countries.get(country) != null;
    }

    /**
     * Invites the user to the group's census, unless they were invited in the last 90 days.
     * homeAction: the trigger happened while using the app (not at launch).
     */
    public void showCensus(CensusSegmentConfig config, String group, boolean homeAction) {
        if (config == null) {
            return;
        }
        long lastShown = 0;
        for (Map.Entry<String, ?> entry : CoreApplication.instance.getPreferences().getAll().entrySet()) {
            if (entry.getKey().startsWith("census_last_shown_") && entry.getValue() instanceof Long) {
                lastShown = Math.max(lastShown, (Long) entry.getValue());
            }
        }
        if (System.currentTimeMillis() - lastShown < QUIET_PERIOD) {
            return;
        }
        EventBus.getDefault().postSticky(new CensusSegment2(config, group));
    }
}
