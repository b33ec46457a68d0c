package app.core;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.soltator.CoreApplication;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import app.search.SortOrder;
import app.ui.LocalReviewAdapter;
import database.DaoProvider;
import query.QueryConditions;

/**
 * Counts the app's sessions (one per process start, recorded by BackgroundTasks) per day, for the
 * analytics and the census targeting, and the signed-in user's own rows in the database (ratings,
 * wishlist, cellar, scans).
 */
public final class SessionCounter {
    private static final String KEY_TOTAL = "session_count_total";
    private static final String KEY_DAY_PREFIX = "session_count_day_";
    /** Days kept in the per-day counts. */
    private static final int DAYS_KEPT = 7;

    private SessionCounter() {
    }

    private static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    /** Counts one more session today and drops the day that left the kept window. */
    public static synchronized void recordSession() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        long day = today();
        preferences.edit()
                .putLong(KEY_TOTAL, preferences.getLong(KEY_TOTAL, 0) + 1)
                .putInt(KEY_DAY_PREFIX + day, preferences.getInt(KEY_DAY_PREFIX + day, 0) + 1)
                .remove(KEY_DAY_PREFIX + (day - DAYS_KEPT))
                .apply();
    }

    /**
     * Sessions per day: [0] today, [1] yesterday, and so on for the last seven days.
     */
    public static int[] getSessionBuckets() {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        long day = today();
        int[] buckets = new int[DAYS_KEPT];
        for (int i = 0; i < DAYS_KEPT; i++) {
            buckets[i] = preferences.getInt(KEY_DAY_PREFIX + (day - i), 0);
        }
        return buckets;
    }

    public static long getTotalSessions() {
        return CoreApplication.instance.getPreferences().getLong(KEY_TOTAL, 0);
    }

    /** How often the launch screen logged an app launch (the APP_LAUNCH occurrence count). */
    public static int getAppLaunchCount() {
        return CoreApplication.instance.getPreferences()
                .getInt("eventOccurences" + Analytics.AnalyticsEvent.APP_LAUNCH, 0);
    }

    /** The signed-in user's ratings (own reviews with a rating). */
    public static int getRatingsCount() {
        return (int) DaoProvider.getReviewDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(ReviewDao.Properties.UserId), ReviewDao.Properties.Rating.gt(0f))
                .count();
    }

    /** The signed-in user's wishlisted wines. */
    public static int getWishlistCount() {
        return (int) DaoProvider.getUserVintageDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .count();
    }

    /** The signed-in user's wines, newest first. */
    public static List<UserVintage> getUserVintages() {
        return DaoProvider.getUserVintageDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id))
                .orderDesc(UserVintageDao.Properties.Created_at)
                .list();
    }

    /** The signed-in user's label scans, newest first. */
    public static List<LabelScan> getScans() {
        return DaoProvider.getLabelScanDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(LabelScanDao.Properties.User_id))
                .orderDesc(LabelScanDao.Properties.Local_id)
                .list();
    }

    /** How many labels the signed-in user has scanned. */
    public static int getCount() {
        return (int) DaoProvider.getLabelScanDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(LabelScanDao.Properties.User_id))
                .count();
    }

    /** The signed-in user's cellar: [0] bottles in it, [1] wines with at least one bottle. */
    public static int[] getCellarCounts() {
        List<UserVintage> cellared = DaoProvider.getUserVintageDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Cellar_count.gt(0))
                .list();
        int bottles = 0;
        for (UserVintage userVintage : cellared) {
            bottles += userVintage.getCellar_count();
        }
        return new int[]{bottles, cellared.size()};
    }

    /**
     * The ORDER BY of one of the user's local wine lists: the list's own orderBy when it has one,
     * else the sort order's (the search text and the user narrow the rows in the list's query).
     */
    public static String getSortDescription(Resources resources, SortOrder sortOrder, String filterText, String orderBy,
            long userId, boolean latest) {
        return !TextUtils.isEmpty(orderBy) ? orderBy : LocalReviewAdapter.sortClause(sortOrder);
    }
}
