/*
 * Maps rows of the GRAPE_TO_WINE table, each linking a grape id to a wine id, to and from
 * GrapeToWine objects through greenDAO's AbstractDao. The static createTable and dropTable build
 * and remove the schema. The two bindValues overloads copy an entity into a statement, while
 * readKey and both readEntity overloads rebuild it from a cursor. All of them rely on the same
 * fixed column positions: id at 0, grapeId at 1 and wineId at 2. attachEntity gives each loaded or
 * inserted entity the session, which its delete, refresh and update calls need.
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
 * DAO for table "GRAPE_TO_WINE": maps GrapeToWine rows to entities.
 */
public class GrapeToWineDao extends AbstractDao<GrapeToWine, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE";

    /**
     * Properties of entity GrapeToWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by readEntity. The true flag marks Id as the key
         * column, "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineId = new Property(2, Long.class, "wineId", false, "WINE_ID");
    }

    /**
     * This is only set by the two-argument constructor. Without it, attachEntity hands entities a
     * null session, and their active operations throw DaoException.
     */
    private DaoSession daoSession;

    public GrapeToWineDao(DaoConfig config) {
        super(config);
    }

    public GrapeToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id INTEGER PRIMARY KEY column aliases the SQLite rowid, so the row id returned by
        // an insert is the key itself.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"WINE_ID\" INTEGER );"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GrapeToWine entity) {
        // Clearing first matters because the statement is reused. Without it, a null field would
        // inherit the previous row's value instead of binding as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrapeToWine entity) {
        // This is the same binding as above, for greenDAO's database wrapper statement type.
        // Parameters are one-based, one more than the column ordinal.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    @Override
    public final void attachEntity(GrapeToWine entity) {
        super.attachEntity(entity);
        // Hooks the entity to this DAO's session so that it can delete, refresh or update itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, which lets a joined query place these
        // columns after another table's. NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWine readEntity(Cursor cursor, int offset) {
        GrapeToWine entity = new GrapeToWine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWine entity, int offset) {
        // Rewrites every field in place, so a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(GrapeToWine entity, long rowId) {
        // SQLite assigned rowId to _id, for example 40 for a fresh row inserted with a null id.
        // Storing it makes the entity's id 40, matching the stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWine entity) {
        // Expects a non-null entity. A null id here means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
