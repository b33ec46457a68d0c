/*
 * Stores ActivityStatistics entities in the SQLite table ACTIVITY_STATISTICS. AbstractDao calls
 * bindValues to write the id and the two counts into a statement, and readEntity to build entities
 * from cursor rows. Properties, columns, bind indexes and cursor offsets all run in the order id,
 * likes_count, comments_count. Entities it returns are attached to the DaoSession so their delete,
 * refresh and update reach this DAO.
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
 * DAO for table "ACTIVITY_STATISTICS": maps ActivityStatistics rows to entities.
 */
public class ActivityStatisticsDao extends AbstractDao<ActivityStatistics, Long> {

    public static final String TABLENAME = "ACTIVITY_STATISTICS";

    /**
     * Properties of entity ActivityStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class matches the primitive field, so this column and the comments column are
         * declared NOT NULL and a count is never null.
         */
        public final static Property Likes_count = new Property(1, int.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Comments_count = new Property(2, int.class, "comments_count", false, "COMMENTS_COUNT");
    }

    private DaoSession daoSession;

    public ActivityStatisticsDao(DaoConfig config) {
        super(config);
    }

    /**
     * With the other constructor daoSession is null, and attached entities then throw DaoException
     * from delete, refresh and update.
     */
    public ActivityStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIKES_COUNT\" INTEGER NOT NULL ," + // 1: likes_count
                "\"COMMENTS_COUNT\" INTEGER NOT NULL );"); // 2: comments_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ActivityStatistics entity) {
        // Clearing drops the previous entity's bindings, so a null id goes in as NULL and SQLite
        // assigns a new row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The counts are always bound because primitives can't be null; 5 likes bind as 5 at index
        // 2.
        stmt.bindLong(2, entity.getLikes_count());
        stmt.bindLong(3, entity.getComments_count());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ActivityStatistics entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLikes_count());
        stmt.bindLong(3, entity.getComments_count());
    }

    @Override
    public final void attachEntity(ActivityStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActivityStatistics readEntity(Cursor cursor, int offset) {
        // Only id is null-checked. The counts are read straight with getInt, since the NOT NULL
        // columns hold a value in every row.
        ActivityStatistics entity = new ActivityStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // likes_count
            cursor.getInt(offset + 2) // comments_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ActivityStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLikes_count(cursor.getInt(offset + 1));
        entity.setComments_count(cursor.getInt(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(ActivityStatistics entity, long rowId) {
        // Writes the assigned row id back into the entity, so it can later be updated or deleted
        // by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ActivityStatistics entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ActivityStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
