/*
 * Maps Place objects to the PLACE table for greenDAO's AbstractDao, with local_id as the primary
 * key and id as an ordinary column. bindValues writes the eight fields into parameters 1 to 8 in
 * column order, skipping nulls, and readEntity builds or refills a Place from a cursor row
 * starting at a column offset. The Address object goes through one AddressConverter to and from a
 * text column. After an insert the SQLite row id becomes the entity's local_id, and attachEntity
 * gives the entity the session so its own delete, refresh and update reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.Address;
import converters.AddressConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLACE".
 */
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Local_id is the key property (true flag) stored in LOCAL_ID, while Id at ordinal 1 is
         * not a key, so lookups by key use local_id.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Category = new Property(3, String.class, "category", false, "CATEGORY");
        public final static Property Lat = new Property(4, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(5, Double.class, "lng", false, "LNG");
        /**
         * int.class rather than a wrapper, because the field cannot be null, which matches the NOT
         * NULL column.
         */
        public final static Property Bought_vintages_count = new Property(6, int.class, "bought_vintages_count", false, "BOUGHT_VINTAGES_COUNT");
        /**
         * String type because the column stores the converter's text, not the Address object.
         */
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
    }

    /**
     * Null after the config-only constructor, in which case attached places get no DAO and their
     * delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Shared by both bindValues overloads and both readEntity methods so the same text mapping is
     * used in each direction.
     */
    private final AddressConverter addressConverter = new AddressConverter();

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOUGHT_VINTAGES_COUNT is the only NOT NULL column; every other column accepts NULL,
        // which is how null entity fields are stored.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"CATEGORY\" TEXT," + // 3: category
                "\"LAT\" REAL," + // 4: lat
                "\"LNG\" REAL," + // 5: lng
                "\"BOUGHT_VINTAGES_COUNT\" INTEGER NOT NULL," + // 6: bought_vintages_count
                "\"ADDRESS\" TEXT);"); // 7: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // The statement is reused, so clearing stops a null field from keeping the previous
        // entity's value, and unbound parameters become NULL.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }

        // Bound unconditionally because the primitive is never null, so a place built with the
        // no-arg constructor writes 0.
        stmt.bindLong(7, entity.getBought_vintages_count());

        Address address = entity.getAddress();
        if (address != null) {
            // Only a non-null Address reaches the converter, and a null one leaves ADDRESS NULL.
            stmt.bindString(8, addressConverter.toDatabaseValue(address));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, category);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(5, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(6, lng);
        }

        stmt.bindLong(7, entity.getBought_vintages_count());

        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, addressConverter.toDatabaseValue(address));
        }
    }

    @Override
    protected final void attachEntity(Place entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // The count at offset 6 is read without a null check because the column is NOT NULL. Other
        // NULL cells become null fields, and the address is converted back only when present.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // category
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lat
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lng
            cursor.getInt(offset + 6), // bought_vintages_count
            cursor.isNull(offset + 7) ? null : addressConverter.toEntityProperty(cursor.getString(offset + 7)) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLng(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        // Same rule as readEntity: the count is read directly, while other cells map NULL to null.
        entity.setBought_vintages_count(cursor.getInt(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : addressConverter.toEntityProperty(cursor.getString(offset + 7)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // LOCAL_ID is INTEGER PRIMARY KEY, the SQLite row id, so a place inserted with a null
        // local_id receives the assigned value; the separate id field is left as it was.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Place entity) {
        // Checks local_id, not id, so a place with only id set counts as having no key. The entity
        // must be non-null.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
