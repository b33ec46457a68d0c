package helpers;

import android.util.Pair;

import database.DaoProvider;

/**
 * How much of the wine world a user has tried: (tried, all) counts of styles, regions and grapes.
 */
public final class ProfileStatsHelper {

    private ProfileStatsHelper() {
    }

    public static Pair<Integer, Long> getStyleStats(long userId) {
        return new Pair<>(DbHelper.getTriedStyles(userId).size(), DaoProvider.getWineStyleDao().count());
    }

    public static Pair<Integer, Long> getRegionStats(long userId) {
        return new Pair<>(DbHelper.getTriedRegions(userId).size(), DaoProvider.getRegionDao().count());
    }

    public static Pair<Integer, Long> getGrapeStats(long userId) {
        return new Pair<>(DbHelper.getTriedGrapes(userId).size(), DaoProvider.getGrapeDao().count());
    }
}
