/*
 * Maps rows of the GRAPE table, an id plus a name, to Grape entities for greenDAO's AbstractDao,
 * which owns the statements and cursors and calls these hooks. bindValues puts id at parameter 1
 * and name at 2, while readKey and readEntity read columns offset+0 and offset+1, the same order
 * as the CREATE statement and the Properties ordinals.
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
 * DAO for table "GRAPE": maps Grape rows to entities.
 */
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the join tables, the key column here is named ID rather than _id, so queries that
         * name the column should take it from this property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    private DaoSession daoSession;

    public GrapeDao(DaoConfig config) {
        super(config);
    }

    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME is TEXT with no NOT NULL or UNIQUE constraint, so two grapes may share a name or
        // have none; ID, as INTEGER PRIMARY KEY, is the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT );"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Grape entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // A null name is left unbound, so after clearBindings it is stored as NULL rather than
            // as an empty string.
            stmt.bindString(2, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Grape entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public final void attachEntity(Grape entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so Grape.delete, refresh and update can reach
        // GrapeDao; a null session makes them throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        Grape entity = new Grape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    /**
     * Fills an existing instance in place; a NULL NAME column sets the name back to null rather
     * than leaving the old value.
     */
    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(Grape entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Grape entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        // Throws NullPointerException for a null entity, unlike getKey, which returns null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
