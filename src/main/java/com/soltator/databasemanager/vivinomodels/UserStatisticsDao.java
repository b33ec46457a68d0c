/*
 * Maps UserStatistics objects to the USER_STATISTICS table for greenDAO's AbstractDao. All six
 * counter columns are nullable INTEGERs, so each is handled with a null check. bindValues binds
 * only the non-null counters, leaving the rest NULL after clearBindings, and readEntity maps NULL
 * columns back to null fields. Properties ordinals 0–6, CREATE TABLE columns, bind indices 1–7 and
 * cursor offsets +0..+6 follow one shared order that must not drift apart.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_STATISTICS".
 */
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the _id key. Ordinals 1–6 are the counters, in the same order as the columns
         * in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Counters are Integer.class, not int, because their columns accept NULL.
         */
        public final static Property Ratings_count = new Property(1, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Followers_count = new Property(2, Integer.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Followings_count = new Property(3, Integer.class, "followings_count", false, "FOLLOWINGS_COUNT");
        public final static Property User_vintages_count = new Property(4, Integer.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        public final static Property Wishlist_count = new Property(5, Integer.class, "wishlist_count", false, "WISHLIST_COUNT");
        public final static Property Activity_stories_count = new Property(6, Integer.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
    }

    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }

    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call can be repeated on a database that already
        // has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint. Every counter column is a plain INTEGER that accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"RATINGS_COUNT\" INTEGER," + // 1: ratings_count
                "\"FOLLOWERS_COUNT\" INTEGER," + // 2: followers_count
                "\"FOLLOWINGS_COUNT\" INTEGER," + // 3: followings_count
                "\"USER_VINTAGES_COUNT\" INTEGER," + // 4: user_vintages_count
                "\"WISHLIST_COUNT\" INTEGER," + // 5: wishlist_count
                "\"ACTIVITY_STORIES_COUNT\" INTEGER);"); // 6: activity_stories_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // After this reset, each parameter that is not bound below stays NULL. A counter left null
        // on the entity is therefore stored as NULL, not as 0 and not as the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id makes SQLite assign a new rowid on insert, since _id is INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            // Bind index 2 corresponds to ordinal 1: each parameter index is the Properties
            // ordinal plus one.
            stmt.bindLong(2, ratings_count);
        }

        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(3, followers_count);
        }

        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(4, followings_count);
        }

        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(5, user_vintages_count);
        }

        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(6, wishlist_count);
        }

        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            // Parameter 7 is the last column, ordinal 6. For example, an entity with only
            // wishlist_count = 3 binds parameter 6 to 3 and leaves parameters 2–5 and 7 NULL.
            stmt.bindLong(7, activity_stories_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        // The SQLiteStatement overload follows exactly the same binding rules, so both forms must
        // change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(2, ratings_count);
        }

        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(3, followers_count);
        }

        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(4, followings_count);
        }

        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(5, user_vintages_count);
        }

        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(6, wishlist_count);
        }

        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(7, activity_stories_count);
        }
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        // The base class attaches the entity first; this DAO's session is then passed to it so the
        // entity's delete, refresh and update work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor. With offset 2, the key
        // is at column 2 and the last counter at column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, so a stored NULL becomes a null Integer rather
        // than a number.
        UserStatistics entity = new UserStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ratings_count
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // followers_count
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // followings_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // user_vintages_count
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // wishlist_count
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // activity_stories_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // This overload overwrites each field of an existing object from the row, including
        // setting counters back to null when their column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFollowers_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setFollowings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUser_vintages_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWishlist_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setActivity_stories_count(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // The assigned rowid is written into the entity and also returned to the caller.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStatistics entity) {
        if(entity != null) {
            // A null entity yields a null key instead of failing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        // true once an id exists, whether set by hand or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that stored rows of this type may be updated.
        return true;
    }

}
