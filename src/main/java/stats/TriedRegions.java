package stats;

import android.util.Pair;

import database.DaoProvider;
import helpers.DbHelper;

/**
 * How many wine regions a user has tried, out of all regions known.
 */
public final class TriedRegions {
    private TriedRegions() {
    }

    /** The regions the user rated wines of (first) and all regions stored (second). */
    public static Pair<Integer, Integer> countTried(Long userId) {
        int tried = DbHelper.getTriedRegions(userId).size();
        int all = (int) DaoProvider.getRegionDao().count();
        return new Pair<>(tried, all);
    }
}
