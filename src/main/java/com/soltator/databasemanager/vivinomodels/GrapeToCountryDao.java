/*
 * Maps the GRAPE_TO_COUNTRY join table to GrapeToCountry entities, each row pairing a grape id
 * with a country id under its own _id key. greenDAO's AbstractDao drives inserts, queries and
 * updates and calls the binding and reading hooks here, which share one fixed column order: id,
 * grapeId, countryId, at parameters 1 to 3 and cursor offsets 0 to 2.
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
 * DAO for table "GRAPE_TO_COUNTRY": maps GrapeToCountry rows to entities.
 */
public class GrapeToCountryDao extends AbstractDao<GrapeToCountry, Long> {

    public static final String TABLENAME = "GRAPE_TO_COUNTRY";

    /**
     * Properties of entity GrapeToCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property CountryId = new Property(2, Long.class, "countryId", false, "COUNTRY_ID");
    }

    private DaoSession daoSession;

    /**
     * Without a session, attachEntity passes null to every entity, so its delete, refresh and
     * update throw DaoException.
     */
    public GrapeToCountryDao(DaoConfig config) {
        super(config);
    }

    public GrapeToCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // GRAPE_ID and COUNTRY_ID are plain INTEGER columns with no foreign key or uniqueness, so
        // the same grape-country pair can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_COUNTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"COUNTRY_ID\" INTEGER );"); // 2: countryId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GrapeToCountry entity) {
        // Needed because null fields are not bound: clearing first makes them NULL instead of
        // whatever the statement held from the last entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null so SQLite assigns the rowid key on insert.
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(3, countryId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GrapeToCountry entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(3, countryId);
        }
    }

    @Override
    public final void attachEntity(GrapeToCountry entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset+0, the same position from which readEntity takes the id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToCountry readEntity(Cursor cursor, int offset) {
        GrapeToCountry entity = new GrapeToCountry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // countryId
        );
        return entity;
    }

    /**
     * Overwrites all three fields of an existing instance; unlike the other readEntity it creates
     * no new object.
     */
    @Override
    public void readEntity(Cursor cursor, GrapeToCountry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCountryId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(GrapeToCountry entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToCountry entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToCountry entity) {
        // A false result means the id is still null, as for an entity built without one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
