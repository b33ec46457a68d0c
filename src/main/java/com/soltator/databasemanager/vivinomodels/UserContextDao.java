/*
 * Maps `UserContext` objects to rows of the two-column `USER_CONTEXT` table for greenDAO. Both
 * columns are nullable integers: the primary key and `like_id`. `bindValues` writes them into
 * parameters 1 and 2, and the `readEntity` methods read them from cursor columns `offset + 0` and
 * `offset + 1`. `attachEntity` passes the session to each managed entity so its active operations
 * work.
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
 * DAO for table "USER_CONTEXT".
 */
public class UserContextDao extends AbstractDao<UserContext, Long> {

    public static final String TABLENAME = "USER_CONTEXT";

    /**
     * Properties of entity UserContext.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind index, the same scheme used
         * for `Like_id` at ordinal 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Like_id = new Property(1, Long.class, "like_id", false, "LIKE_ID");
    }

    /**
     * Stays null with the one-argument constructor. Attached entities then hold a null DAO and
     * their `delete`, `refresh` and `update` throw.
     */
    private DaoSession daoSession;

    public UserContextDao(DaoConfig config) {
        super(config);
    }

    public UserContextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // `_id` as `INTEGER PRIMARY KEY` aliases the SQLite rowid, so inserting with a null id
        // yields a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONTEXT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LIKE_ID\" INTEGER);"); // 1: like_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With `ifExists` false, dropping a table that does not exist raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONTEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContext entity) {
        // Without clearing, a null `like_id` would keep the previous entity's binding on this
        // reused statement instead of becoming SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    /**
     * Same bindings as the `DatabaseStatement` overload. Changes must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContext entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    @Override
    protected final void attachEntity(UserContext entity) {
        super.attachEntity(entity);
        // The base attach runs first, then the entity receives the session used for its own active
        // operations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, which greenDAO treats as a row without an
        // identity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserContext readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so SQL NULL becomes a Java null rather than 0.
        UserContext entity = new UserContext( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // like_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserContext entity, int offset) {
        // In-place refresh that overwrites both fields, setting them to null when their columns
        // are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLike_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserContext entity, long rowId) {
        // Writes the generated rowid back so later operations on this entity target the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserContext entity) {
        // A null entity yields a null key, while `hasKey` throws on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserContext entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables in-place refresh through the three-argument `readEntity`.
        return true;
    }

}
