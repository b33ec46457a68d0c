/*
 * Maps Review entities to the REVIEW table, keyed by local_id in an INTEGER PRIMARY KEY column,
 * while the server-side id is an ordinary column. The ten columns keep one order across the
 * Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes in both bindValues
 * overloads and the cursor offsets in both readEntity methods. Two types are converted on the way:
 * the Float rating is bound as a double into a REAL column and read back with getFloat, and the
 * Date created_at is stored as INTEGER milliseconds and rebuilt with new Date. When built with a
 * DaoSession, attachEntity gives that session to each entity so its own delete, refresh and update
 * work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REVIEW".
 */
public class ReviewDao extends AbstractDao<Review, Long> {

    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; Id at ordinal 1 is a plain column, so
         * every by-key load, delete and update uses LOCAL_ID.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property User_vintage_id = new Property(2, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        /**
         * The Java name is vintageId but the column is VINTAGE_ID; referring to this Property in
         * queries keeps the two from being confused.
         */
        public final static Property VintageId = new Property(3, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
        public final static Property ActivityId = new Property(5, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property Rating = new Property(6, Float.class, "rating", false, "RATING");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
        public final static Property Language = new Property(8, String.class, "language", false, "LANGUAGE");
        /**
         * Declared as Date but stored in an INTEGER column, as set by the conversions in
         * bindValues and readEntity.
         */
        public final static Property Created_at = new Property(9, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Stays null when the one-argument constructor is used, leaving every attached Review without
     * a session.
     */
    private DaoSession daoSession;

    public ReviewDao(DaoConfig config) {
        super(config);
    }

    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only LOCAL_ID has a constraint; ID and the other ids may be NULL or repeat across rows.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"USER_VINTAGE_ID\" INTEGER," + // 2: user_vintage_id
                "\"VINTAGE_ID\" INTEGER," + // 3: vintageId
                "\"USER_ID\" INTEGER," + // 4: userId
                "\"ACTIVITY_ID\" INTEGER," + // 5: activityId
                "\"RATING\" REAL," + // 6: rating
                "\"NOTE\" TEXT," + // 7: note
                "\"LANGUAGE\" TEXT," + // 8: language
                "\"CREATED_AT\" INTEGER);"); // 9: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // The statement is reused, so clearing stops a null field from inheriting the previous
        // review's value and stores NULL instead.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Leaving local_id unbound stores NULL in the INTEGER PRIMARY KEY, which makes SQLite
            // assign a new rowid on insert.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(4, vintageId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }

        Float rating = entity.getRating();
        if (rating != null) {
            // The float is widened to double, which is exact: 4.2f binds as
            // 4.19999980926513671875, and getFloat narrows it back to 4.2f on read.
            stmt.bindDouble(7, rating);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch; a Date one second after the epoch is written
            // as 1000.
            stmt.bindLong(10, created_at.getTime());
        }
    }

    /**
     * Mirrors the overload above for a raw Android SQLiteStatement; both must bind the same values
     * at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(4, vintageId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(6, activityId);
        }

        Float rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(7, rating);
        }

        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(9, language);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(10, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(Review entity) {
        super.attachEntity(entity);
        // With a null daoSession the entity stays detached and its active methods throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads LOCAL_ID, the first of this entity's columns at offset, not the server id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // Builds a new Review from ten consecutive columns starting at offset, turning column 6
        // into a Float with getFloat and column 9 into a Date from its millisecond value.
        Review entity = new Review( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // user_vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vintageId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // activityId
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // rating
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // language
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Overwrites every field of an existing entity in place, local_id included, and a NULL
        // column sets its field to null.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_vintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVintageId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setActivityId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRating(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLanguage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // A NULL CREATED_AT gives a null Date rather than a Date at the epoch.
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // The rowid goes into local_id only; the server id column keeps whatever was bound.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Review entity) {
        if(entity != null) {
            // The key is local_id, so two reviews sharing the same server id are still distinct
            // entities to greenDAO.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Review entity) {
        // A review that carries a server id but no local_id counts as having no key.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on Review entities.
        return true;
    }

}
