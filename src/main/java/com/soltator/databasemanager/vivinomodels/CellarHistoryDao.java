/*
 * Maps CellarHistory objects to CELLAR_HISTORY rows and back, with the vintage id itself as the
 * primary key. AbstractDao calls the instance hooks: bindValues fills insert and update
 * statements, readKey and readEntity decode cursor rows, and updateKeyAfterInsert copies the
 * SQLite row id into the entity. The property indexes, the CREATE TABLE column order, the bind
 * indexes and the cursor offsets must stay in the same order.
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
 * DAO for table "CELLAR_HISTORY": maps CellarHistory rows to entities.
 */
public class CellarHistoryDao extends AbstractDao<CellarHistory, Long> {

    public static final String TABLENAME = "CELLAR_HISTORY";

    /**
     * Properties of entity CellarHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key, so no separate _id column exists.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Available = new Property(1, int.class, "available", false, "AVAILABLE");
    }

    /**
     * Null when built with the one-argument constructor; entities attached then get no DAO and
     * their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public CellarHistoryDao(DaoConfig config) {
        super(config);
    }

    public CellarHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes VINTAGE_ID the SQLite rowid, so an insert with a null id lets
        // SQLite choose one.
        db.execSQL("CREATE TABLE " + constraint + "\"CELLAR_HISTORY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ," + // 0: vintage_id
                "\"AVAILABLE\" INTEGER NOT NULL );"); // 1: available
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELLAR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CellarHistory entity) {
        // Needed because a null vintage id skips its bind, and a reused statement would otherwise
        // keep the previous entity's key.
        stmt.clearBindings();

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        // Always bound, since available is a primitive int and the column is NOT NULL.
        stmt.bindLong(2, entity.getAvailable());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CellarHistory entity) {
        stmt.clearBindings();

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        stmt.bindLong(2, entity.getAvailable());
    }

    @Override
    public final void attachEntity(CellarHistory entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CellarHistory readEntity(Cursor cursor, int offset) {
        // AVAILABLE is read without a null check because the column is NOT NULL.
        CellarHistory entity = new CellarHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.getInt(offset + 1) // available
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CellarHistory entity, int offset) {
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvailable(cursor.getInt(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(CellarHistory entity, long rowId) {
        // Example: inserting an entity with a null id into an empty table gets rowid 1, and the
        // entity then reports vintage id 1.
        entity.setVintage_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CellarHistory entity) {
        if (entity != null) {
            return entity.getVintage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CellarHistory entity) {
        // A null vintage id means the entity has not been stored yet.
        return entity.getVintage_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
