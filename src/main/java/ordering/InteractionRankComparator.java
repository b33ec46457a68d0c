/*
 * Sorts by the shared weight comparator first and only looks at dates to break ties. It holds no
 * state, so the single INSTANCE can be reused.
 */
package ordering;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;
import java.util.Date;

import sorting.InteractionWeightComparator;

/**
 * Ranks band interactions: heaviest first, and of equal weight the most recently used first.
 */
public final class InteractionRankComparator implements Comparator<WineBandInteraction> {
    public static final InteractionRankComparator INSTANCE = new InteractionRankComparator();

    @Override
    public int compare(WineBandInteraction a, WineBandInteraction b) {
        int byWeight = InteractionWeightComparator.INSTANCE.compare(a, b);
        if (byWeight != 0) {
            return byWeight;
        }
        // Passing b before a puts newer dates first: if a was at 200 and b at 100, compare(100,
        // 200) is negative, so a comes first.
        return Long.compare(time(b.getLastInteracted()), time(a.getLastInteracted()));
    }

    private static long time(Date date) {
        // A missing date counts as 0, so it falls behind equal-weight interactions dated after
        // 1970.
        return date != null ? date.getTime() : 0L;
    }
}
