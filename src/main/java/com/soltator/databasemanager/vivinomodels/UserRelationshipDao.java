/*
 * Stores UserRelationship objects in the USER_RELATIONSHIP table under greenDAO's AbstractDao.
 * Each object holds a key and two booleans. Because SQLite has no boolean type, bindValues writes
 * each flag as 1 or 0 into an INTEGER NOT NULL column, and readEntity converts the stored number
 * back with a non-zero test. Parameter indices 1–3, cursor positions offset+0..2 and Properties
 * ordinals 0–2 must keep the same column order.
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
 * DAO for table "USER_RELATIONSHIP".
 */
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as boolean.class, but the column behind it is an INTEGER holding 0 or 1.
         */
        public final static Property Is_followed_by_me = new Property(1, boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Follow_requested = new Property(2, boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
    }

    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }

    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both flag columns are NOT NULL. The primitive booleans in the entity always supply a
        // value, so every inserted row has both set.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"IS_FOLLOWED_BY_ME\" INTEGER NOT NULL," + // 1: is_followed_by_me
                "\"FOLLOW_REQUESTED\" INTEGER NOT NULL);"); // 2: follow_requested
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Clears old parameters so an unbound id becomes NULL and SQLite assigns a new rowid on
        // insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // true is stored as 1L and false as 0L.
        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);

        stmt.bindLong(3, entity.getFollow_requested() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);

        stmt.bindLong(3, entity.getFollow_requested() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 treats any non-zero stored value as true. A row holding 1 reads as
        // true, and one holding 0 reads as false.
        UserRelationship entity = new UserRelationship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // is_followed_by_me
            cursor.getShort(offset + 2) != 0 // follow_requested
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        // This overload refills an existing object in place instead of creating one, using the
        // same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_followed_by_me(cursor.getShort(offset + 1) != 0);
        entity.setFollow_requested(cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // The new rowid becomes the entity's id, so the entity matches its stored row after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRelationship entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        // A null id means the entity has not been given a row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
