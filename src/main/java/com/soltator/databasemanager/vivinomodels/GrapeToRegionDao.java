/*
 * Maps the GRAPE_TO_REGION join table to GrapeToRegion entities for greenDAO, each row linking a
 * grape id to a region id. Table SQL comes from the static create and drop helpers; entity data
 * flows out through bindValues into parameters 1 to 3 and back in through readKey and readEntity
 * from columns offset+0 to offset+2, and attachEntity wires loaded entities to the session.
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
 * DAO for table "GRAPE_TO_REGION": maps GrapeToRegion rows to entities.
 */
public class GrapeToRegionDao extends AbstractDao<GrapeToRegion, Long> {

    public static final String TABLENAME = "GRAPE_TO_REGION";

    /**
     * Properties of entity GrapeToRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0, 1 and 2 match column positions in the CREATE statement and the
         * cursor offsets used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property RegionId = new Property(2, Long.class, "regionId", false, "REGION_ID");
    }

    private DaoSession daoSession;

    public GrapeToRegionDao(DaoConfig config) {
        super(config);
    }

    public GrapeToRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained, as INTEGER PRIMARY KEY, which SQLite makes the rowid; GRAPE_ID
        // and REGION_ID accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_REGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"REGION_ID\" INTEGER );"); // 2: regionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "GRAPE_TO_REGION", a no-op when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_REGION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GrapeToRegion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long regionId = entity.getRegionId();
        if (regionId != null) {
            // SQLite parameters count from 1, so the third field, regionId at ordinal 2, goes to
            // index 3.
            stmt.bindLong(3, regionId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrapeToRegion entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(3, regionId);
        }
    }

    @Override
    public final void attachEntity(GrapeToRegion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToRegion readEntity(Cursor cursor, int offset) {
        // For a row whose columns from offset hold 7, 3, 12 this builds id 7, grapeId 3, regionId
        // 12; a NULL in any column yields null in that field.
        GrapeToRegion entity = new GrapeToRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // regionId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToRegion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRegionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(GrapeToRegion entity, long rowId) {
        // rowId is the key SQLite generated on insert; storing it makes hasKey true and gives
        // getKey a value for later update and delete.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToRegion entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToRegion entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
