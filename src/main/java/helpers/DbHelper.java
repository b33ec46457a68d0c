/*
 * Reads a user's taste profile from the local SQLite database with raw SQL: rated styles, regions
 * and grapes with their average score and count, liked or disliked ones, and style achievements.
 * Each query joins a user rating table (U) to an entity table (E) and, through preferenceJoin, to
 * the user's preference row (P), whose TypeOf column typeOf turns into an enum. The public methods
 * pick the tables, id column and ObjectTypeId and pass them to the private readers tried,
 * ratedOne, preferred and latestPreferred. Each reader binds its arguments in the order its ?
 * marks appear and closes its cursor in a finally block.
 */
package helpers;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;

import database.DaoProvider;

import java.util.ArrayList;
import java.util.List;

import market.clicks.WineStyleInfo;

/**
 * Taste-profile reads over the local database: the styles, regions and grapes a user has rated
 * (with average score and count), liked or disliked, and the style levels reached.
 */
public class DbHelper {

    /**
     * Table and column names come from the generated DAO properties, so the SQL below follows
     * those names; the P_ constants name the preference table's columns.
     */
    private static final String PREFERENCES = UserWinePreferenceDao.TABLENAME;
    private static final String P_USER = UserWinePreferenceDao.Properties.UserId.columnName;
    private static final String P_OBJECT = UserWinePreferenceDao.Properties.ObjectId.columnName;
    private static final String P_TYPE = UserWinePreferenceDao.Properties.ObjectTypeId.columnName;
    private static final String P_TYPE_OF = UserWinePreferenceDao.Properties.TypeOf.columnName;
    private static final String P_GROUP = UserWinePreferenceDao.Properties.WinePreferenceGroup.columnName;
    /**
     * The preference row's own id: latestPreferred takes the highest one as the newest preference,
     * and preferred returns it with each row.
     */
    private static final String P_ID = UserWinePreferenceDao.Properties.Id.columnName;
    // The user rating tables (USER_WINE_STYLE, USER_RATED_REGION, USER_RATED_GRAPE) share these.
    private static final String U_USER = UserWineStyleDao.Properties.User_id.columnName;
    private static final String U_COUNT = UserWineStyleDao.Properties.Ratings_count.columnName;
    private static final String U_AVERAGE = UserWineStyleDao.Properties.Ratings_average.columnName;

    /**
     * Styles the user rated at least once, via tried; ObjectTypeId.STYLE selects which preference
     * rows the join reads, so each row carries the user's marking of that style if there is one.
     */
    public static List<WineStyleInfo> getTriedStyles(long userId) {
        return tried(UserWineStyleDao.TABLENAME, WineStyleDao.TABLENAME,
                UserWineStyleDao.Properties.Style_id.columnName, userId, ObjectTypeId.STYLE);
    }

    /**
     * Same reading as getTriedStyles over the region rating table; ProfileStatsHelper counts this
     * list against all regions.
     */
    public static List<WineStyleInfo> getTriedRegions(long userId) {
        return tried(UserRatedRegionDao.TABLENAME, RegionDao.TABLENAME,
                UserRatedRegionDao.Properties.RegionId.columnName, userId, ObjectTypeId.REGION);
    }

    public static List<WineStyleInfo> getTriedGrapes(long userId) {
        return tried(UserRatedGrapeDao.TABLENAME, GrapeDao.TABLENAME,
                UserRatedGrapeDao.Properties.GrapeId.columnName, userId, ObjectTypeId.GRAPE);
    }

    /** The user's score and ratings count for one style; null when the user has not rated it. */
    public static WineStyleInfo getWineStyleInfo(long userId, long styleId) {
        // Delegates to ratedOne with the style rating table and its Style_id column, which is also
        // the column the WHERE matches styleId against.
        return ratedOne(UserWineStyleDao.TABLENAME, WineStyleDao.TABLENAME,
                UserWineStyleDao.Properties.Style_id.columnName, userId, styleId, ObjectTypeId.STYLE);
    }

    /** The user's score and ratings count for one region; null when the user has not rated it. */
    public static WineStyleInfo getRatingStats(long userId, long regionId) {
        return ratedOne(UserRatedRegionDao.TABLENAME, RegionDao.TABLENAME,
                UserRatedRegionDao.Properties.RegionId.columnName, userId, regionId, ObjectTypeId.REGION);
    }

    /**
     * Styles in which the user reached a level or ranks in the country's top ten (as
     * StyleAdapter.hasTopRankedStyle counts them), highest level first; the label is the level's name.
     */
    public static List<WineStyleInfo> loadAchievements(long userId) {
        // U holds the user's rating of each style, E the style, L the level reached, R the country
        // ranking and P the preference. L and R are LEFT JOINs, and the WHERE then keeps a style
        // only if it has a level or a rank of 10 or better. SQLite sorts NULL below every value,
        // so with level DESC the ranking-only styles come after all levelled ones, each group
        // ordered by ratings count.
        String sql = "SELECT E." + WineStyleDao.Properties.Id.columnName + ", E." + WineStyleDao.Properties.Name.columnName
                + ", U." + U_AVERAGE + ", U." + U_COUNT + ", P." + P_TYPE_OF + ", L." + WineStyleLevelDao.Properties.Name.columnName
                + " FROM " + UserWineStyleDao.TABLENAME + " U"
                + " JOIN " + WineStyleDao.TABLENAME + " E ON E." + WineStyleDao.Properties.Id.columnName
                + " = U." + UserWineStyleDao.Properties.Style_id.columnName
                + " LEFT JOIN " + WineStyleLevelDao.TABLENAME + " L ON L." + WineStyleLevelDao.Properties.Id.columnName
                + " = U." + UserWineStyleDao.Properties.Level_id.columnName
                + " LEFT JOIN RANKING R ON R._id = U." + UserWineStyleDao.Properties.Ranking_country_id.columnName
                + preferenceJoin("U." + U_USER)
                + " WHERE U." + U_USER + " = ? AND (L." + WineStyleLevelDao.Properties.Id.columnName
                + " IS NOT NULL OR R.CURRENT_RANK <= 10)"
                + " ORDER BY L." + WineStyleLevelDao.Properties.Level.columnName + " DESC, U." + U_COUNT + " DESC";
        List<WineStyleInfo> list = new ArrayList<>();
        // Arguments follow the order of the ? marks: the object type inside preferenceJoin comes
        // before the user id of the WHERE.
        Cursor cursor = DaoProvider.rawQueryWithArgs(sql,
                new String[] {ObjectTypeId.STYLE.name(), String.valueOf(userId)});
        try {
            while (cursor.moveToNext()) {
                // Columns 0 to 5 follow the SELECT order: id, name, average, count, preference
                // type, level name; the level name is null for a style that is only in by its
                // ranking.
                list.add(new WineStyleInfo(cursor.getLong(0), cursor.getString(1), cursor.getFloat(2),
                        cursor.getInt(3), typeOf(cursor, 4), cursor.getString(5), null));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    /** What the user marked as interesting, with the user's ratings of it where there are any. */
    public static List<WineStyleInfo> loadLiked(String userTable, String entityTable, String idColumn, long userId,
            ObjectTypeId objectTypeId) {
        // Wrapper over preferred for the INTERESTED group; the caller supplies the tables and id
        // column that belong to objectTypeId.
        return preferred(userTable, entityTable, idColumn, userId, objectTypeId, WinePreferenceGroup.INTERESTED);
    }

    /** What the user marked as not interesting, with the user's ratings of it where there are any. */
    public static List<WineStyleInfo> loadDisliked(String userTable, String entityTable, String idColumn,
            long userId, ObjectTypeId objectTypeId) {
        return preferred(userTable, entityTable, idColumn, userId, objectTypeId, WinePreferenceGroup.UNINTERESTED);
    }

    /**
     * Takes entityTable before userTable, the reverse of loadLiked; the call below passes them to
     * preferred in its own order. The whole list is read just to take its size.
     */
    public static int countInterested(String entityTable, String userTable, String idColumn, long userId,
            ObjectTypeId objectTypeId) {
        return preferred(userTable, entityTable, idColumn, userId, objectTypeId, WinePreferenceGroup.INTERESTED).size();
    }

    public static int countUninterested(String entityTable, String userTable, String idColumn, long userId,
            ObjectTypeId objectTypeId) {
        return preferred(userTable, entityTable, idColumn, userId, objectTypeId, WinePreferenceGroup.UNINTERESTED)
                .size();
    }

    /** The style of the user's latest preference in the group, or null. */
    public static WineStyle getStyle(long userId, WinePreferenceGroup group) {
        Long id = latestPreferred(userId, ObjectTypeId.STYLE, group, WineStyleDao.TABLENAME);
        return id == null ? null : DaoProvider.getWineStyleDao().load(id);
    }

    /** The region of the user's latest preference in the group, or null. */
    public static Region getRegion(long userId, WinePreferenceGroup group) {
        Long id = latestPreferred(userId, ObjectTypeId.REGION, group, RegionDao.TABLENAME);
        return id == null ? null : DaoProvider.getRegionDao().load(id);
    }

    /** The grape of the user's latest preference in the group, or null. */
    public static Grape getGrape(long userId, WinePreferenceGroup group) {
        Long id = latestPreferred(userId, ObjectTypeId.GRAPE, group, GrapeDao.TABLENAME);
        return id == null ? null : DaoProvider.getGrapeDao().load(id);
    }

    /** Left join of the user's preference on the entity E; binds the object type first. */
    private static String preferenceJoin(String userIdExpression) {
        // The user id is compared to a column expression, not bound, so the only ? here is the
        // object type. Putting the type and user tests in ON rather than WHERE keeps entities
        // without a preference; their P columns are NULL and typeOf returns null for them.
        return " LEFT JOIN " + PREFERENCES + " P ON P." + P_OBJECT + " = E.ID AND P." + P_TYPE + " = ? AND P."
                + P_USER + " = " + userIdExpression;
    }

    /** Rated entities, most rated first, each with its place in that order. */
    private static List<WineStyleInfo> tried(String userTable, String entityTable, String idColumn, long userId,
            ObjectTypeId objectTypeId) {
        // Only rows with at least one rating are read. Order example: counts 5, 5 and 2 with
        // averages 3.5 and 4.0 for the first two put the 4.0 row first, the 3.5 row second and the
        // count-2 row last; E.NAME breaks remaining ties.
        String sql = "SELECT E.ID, E.NAME, U." + U_AVERAGE + ", U." + U_COUNT + ", P." + P_TYPE_OF
                + " FROM " + userTable + " U JOIN " + entityTable + " E ON E.ID = U." + idColumn
                + preferenceJoin("U." + U_USER)
                + " WHERE U." + U_USER + " = ? AND U." + U_COUNT + " > 0"
                + " ORDER BY U." + U_COUNT + " DESC, U." + U_AVERAGE + " DESC, E.NAME";
        List<WineStyleInfo> list = new ArrayList<>();
        Cursor cursor = DaoProvider.rawQueryWithArgs(sql, new String[] {objectTypeId.name(), String.valueOf(userId)});
        try {
            while (cursor.moveToNext()) {
                // list.size() before the add is the row's zero-based place in that order: 0 for
                // the first row, 1 for the next.
                list.add(new WineStyleInfo(cursor.getLong(0), cursor.getString(1), cursor.getFloat(2),
                        cursor.getInt(3), list.size(), typeOf(cursor, 4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static WineStyleInfo ratedOne(String userTable, String entityTable, String idColumn, long userId,
            long objectId, ObjectTypeId objectTypeId) {
        // Same joins as tried, but for one object id and without the count > 0 test; LIMIT 1 takes
        // a single row.
        String sql = "SELECT E.ID, E.NAME, U." + U_AVERAGE + ", U." + U_COUNT + ", P." + P_TYPE_OF
                + " FROM " + userTable + " U JOIN " + entityTable + " E ON E.ID = U." + idColumn
                + preferenceJoin("U." + U_USER)
                + " WHERE U." + U_USER + " = ? AND U." + idColumn + " = ? LIMIT 1";
        // Three arguments: the object type for preferenceJoin, then the user id and the object id
        // in WHERE order.
        Cursor cursor = DaoProvider.rawQueryWithArgs(sql,
                new String[] {objectTypeId.name(), String.valueOf(userId), String.valueOf(objectId)});
        try {
            // No row for this user and object gives null instead of an info object.
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new WineStyleInfo(cursor.getLong(0), cursor.getString(1), cursor.getFloat(2), cursor.getInt(3),
                    typeOf(cursor, 4));
        } finally {
            cursor.close();
        }
    }

    /** Preferred entities by name; localId is the preference row's id. */
    private static List<WineStyleInfo> preferred(String userTable, String entityTable, String idColumn, long userId,
            ObjectTypeId objectTypeId, WinePreferenceGroup group) {
        // Starts from the preference rows, so every preference of the group is listed even when
        // unrated: the rating table is a LEFT JOIN, while the inner JOIN on E drops preferences
        // whose entity is not in the local entity table.
        String sql = "SELECT E.ID, E.NAME, U." + U_AVERAGE + ", U." + U_COUNT + ", P." + P_TYPE_OF + ", P." + P_ID
                + " FROM " + PREFERENCES + " P JOIN " + entityTable + " E ON E.ID = P." + P_OBJECT
                + " LEFT JOIN " + userTable + " U ON U." + idColumn + " = E.ID AND U." + U_USER + " = P." + P_USER
                + " WHERE P." + P_USER + " = ? AND P." + P_TYPE + " = ? AND P." + P_GROUP + " = ?"
                + " ORDER BY E.NAME";
        List<WineStyleInfo> list = new ArrayList<>();
        // Bound in WHERE order: user, object type, group, each as text, so the enum names are
        // compared with the stored strings.
        Cursor cursor = DaoProvider.rawQueryWithArgs(sql,
                new String[] {String.valueOf(userId), objectTypeId.name(), group.name()});
        try {
            while (cursor.moveToNext()) {
                // Unrated preferences get NULL average and count from the LEFT JOIN; these become
                // 0f and 0. Column 5, the preference row id, is the last constructor argument.
                list.add(new WineStyleInfo(cursor.getLong(0), cursor.getString(1),
                        cursor.isNull(2) ? 0f : cursor.getFloat(2), cursor.isNull(3) ? 0 : cursor.getInt(3),
                        typeOf(cursor, 4), null, cursor.getLong(5)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Long latestPreferred(long userId, ObjectTypeId objectTypeId, WinePreferenceGroup group,
            String entityTable) {
        // The highest preference id is taken as the latest; the join to the entity table skips
        // preferences whose entity is missing, so a returned id refers to an existing row of
        // entityTable.
        String sql = "SELECT P." + P_OBJECT + " FROM " + PREFERENCES + " P JOIN " + entityTable
                + " E ON E.ID = P." + P_OBJECT
                + " WHERE P." + P_USER + " = ? AND P." + P_TYPE + " = ? AND P." + P_GROUP + " = ?"
                + " ORDER BY P." + P_ID + " DESC LIMIT 1";
        Cursor cursor = DaoProvider.rawQueryWithArgs(sql,
                new String[] {String.valueOf(userId), objectTypeId.name(), group.name()});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Turns the stored TypeOf name into the enum. A NULL column (no preference row) or a name the
     * enum lacks gives null instead of letting an IllegalArgumentException reach the caller.
     */
    private static TypeOf typeOf(Cursor cursor, int column) {
        if (cursor.isNull(column)) {
            return null;
        }
        try {
            return TypeOf.valueOf(cursor.getString(column));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
