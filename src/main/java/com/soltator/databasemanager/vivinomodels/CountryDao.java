/*
 * Converts between rows of the COUNTRY table and Country entities through the hooks that
 * greenDAO's AbstractDao calls. bindValues writes the five fields to parameters 1 to 5. readEntity
 * and readKey read them by position from a cursor offset. updateKeyAfterInsert stores the new row
 * id on the entity. attachEntity gives each Country the DaoSession, and the Country uses that
 * session for its own delete, refresh and update and for loading its largest Region through
 * REGION_ID.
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
 * DAO for table "COUNTRY": maps Country rows to entities.
 */
public class CountryDao extends AbstractDao<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        /**
         * Holds the id of a Region row. Country.getLargestRegion passes this value to
         * RegionDao.load, and Country.setLargestRegion writes it from the Region it is given.
         */
        public final static Property Region_id = new Property(4, Long.class, "region_id", false, "REGION_ID");
    }

    /**
     * Null when the one-argument constructor is used. A Country attached by such a DAO has no
     * session, so its delete, refresh, update and getLargestRegion throw DaoException.
     */
    private DaoSession daoSession;

    public CountryDao(DaoConfig config) {
        super(config);
    }

    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must follow the Property ordinals 0 to 4, because readEntity reads columns
        // by position.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT ," + // 1: code
                "\"NAME\" TEXT ," + // 2: name
                "\"WINES_COUNT\" INTEGER ," + // 3: wines_count
                "\"REGION_ID\" INTEGER );"); // 4: region_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Country entity) {
        // Clearing stops values bound for an earlier Country from staying in place: a null field
        // leaves its parameter unbound, and SQLite stores that as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            // wines_count is an Integer that is widened to long for binding. readEntity reads it
            // back with getInt, matching the field's type.
            stmt.bindLong(4, wines_count);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Country entity) {
        // Same five bindings as the SQLiteStatement overload, on greenDAO's wrapper. Parameter n
        // carries the Property with ordinal n − 1; for example, region_id at ordinal 4 goes to
        // parameter 5.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(5, region_id);
        }
    }

    @Override
    public final void attachEntity(Country entity) {
        super.attachEntity(entity);
        // After this call, Country.__setDaoSession has stored the session and taken its own
        // CountryDao from it. Without the session, every active call on the entity throws.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, region_id is read from column 4 and wines_count from column 3
        // with getInt. A NULL in either column gives a null field.
        Country entity = new Country( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // region_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // Refreshing in place updates region_id, but it does not touch the largestRegion object
        // the Country may already hold.
        entity.setRegion_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(Country entity, long rowId) {
        // rowId is the id of the inserted row, so an entity inserted with a null id gets the id
        // that SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Country entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // AbstractDao.save uses this to choose between update and insert, so a Country with a null
        // id is inserted. A null entity makes getId throw, whereas getKey returns null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
