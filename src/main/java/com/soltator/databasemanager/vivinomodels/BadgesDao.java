/*
 * Maps Badges objects to the BADGES table (row id, user id, name) through greenDAO's AbstractDao.
 * For writes, bindValues turns an entity into statement parameters. For reads, readKey and
 * readEntity build Badges from cursor columns, and attachEntity gives each managed entity the
 * session its delete, refresh and update methods need. Properties, the CREATE TABLE text, bind
 * indexes and cursor offsets share one column order.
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
 * DAO for table "BADGES": maps Badges rows to entities.
 */
public class BadgesDao extends AbstractDao<Badges, Long> {

    /**
     * Also written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BADGES";

    /**
     * Properties of entity Badges.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the cursor offset and, plus one, the bind index: User_id is read at
         * offset + 1 and bound at 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    /**
     * Null when built with only a DaoConfig. attachEntity then passes null, and the entity's
     * delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public BadgesDao(DaoConfig config) {
        super(config);
    }

    public BadgesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so an insert with a null id gets a
        // generated key. USER_ID has no constraint tying it to another table.
        db.execSQL("CREATE TABLE " + constraint + "\"BADGES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: user_id
                "\"NAME\" TEXT );"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BADGES\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Badges entity) {
        // Removes values left from the previous entity on this reused statement, so a null user_id
        // or name is stored as NULL rather than a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Badges entity) {
        // Must bind exactly the same indexes as the SQLiteStatement overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public final void attachEntity(Badges entity) {
        super.attachEntity(entity);
        // Lets the Badges reach its own DAO for the active delete, refresh and update calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Badges readEntity(Cursor cursor, int offset) {
        Badges entity = new Badges( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Badges entity, int offset) {
        // Fills an existing instance from the row instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(Badges entity, long rowId) {
        // Writes the generated rowid into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Badges entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Badges entity) {
        // A Badges with a null id has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
