/*
 * Maps Wine objects to and from the twelve-column WINE SQLite table for greenDAO's AbstractDao. On
 * insert or update the base class calls bindValues, which copies each non-null getter value into
 * its statement parameter. On load it calls readEntity or readKey, which read the same columns
 * back from a cursor at a given offset. Two columns are converted on the way: the WineType field
 * goes through WineTypeConverter to an integer, and the Boolean non_vintage is stored as 1 or 0.
 * The Properties ordinals, the createTable column order, the bind indices (ordinal plus one) and
 * the cursor positions (offset plus ordinal) must stay in step when a column is added or moved.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.WineType;
import converters.WineTypeConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE".
 */
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; _id is INTEGER PRIMARY KEY, so inserting a Wine
         * with a null id lets SQLite choose it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * WINERY_ID, REGION_ID, STYLE_ID and SWEETNESS_ID are plain nullable INTEGER columns;
         * createTable declares no foreign-key constraint on them.
         */
        public final static Property Winery_id = new Property(2, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Region_id = new Property(3, Long.class, "region_id", false, "REGION_ID");
        public final static Property Style_id = new Property(4, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Declared as Integer because the column holds the number WineTypeConverter produces,
         * while the entity holds a WineType, so a query on this property has to compare against
         * the converted number.
         */
        public final static Property Type_id = new Property(6, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        /**
         * Boolean in the entity but an INTEGER column holding 1 or 0.
         */
        public final static Property Non_vintage = new Property(8, Boolean.class, "non_vintage", false, "NON_VINTAGE");
        public final static Property Vintage_mask = new Property(9, String.class, "vintage_mask", false, "VINTAGE_MASK");
        public final static Property Sweetness_id = new Property(10, Long.class, "sweetness_id", false, "SWEETNESS_ID");
        public final static Property Vintage_type = new Property(11, Integer.class, "vintage_type", false, "VINTAGE_TYPE");
    }

    /**
     * Null when the one-argument constructor is used, in which case attachEntity passes null to
     * every Wine it attaches.
     */
    private DaoSession daoSession;

    /**
     * A single converter instance serves every bind and read of the type_id column for this DAO's
     * lifetime.
     */
    private final WineTypeConverter type_idConverter = new WineTypeConverter();

    public WineDao(DaoConfig config) {
        super(config);
    }

    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"WINERY_ID\" INTEGER," + // 2: winery_id
                "\"REGION_ID\" INTEGER," + // 3: region_id
                "\"STYLE_ID\" INTEGER," + // 4: style_id
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"TYPE_ID\" INTEGER," + // 6: type_id
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"NON_VINTAGE\" INTEGER," + // 8: non_vintage
                "\"VINTAGE_MASK\" TEXT," + // 9: vintage_mask
                "\"SWEETNESS_ID\" INTEGER," + // 10: sweetness_id
                "\"VINTAGE_TYPE\" INTEGER);"); // 11: vintage_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        // Earlier bindings survive on a reused statement, so clearing them ensures each null field
        // skipped below is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert stores NULL in the INTEGER PRIMARY KEY
            // column and SQLite assigns the next rowid, which updateKeyAfterInsert then copies
            // into the entity.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(3, winery_id);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }

        WineType type_id = entity.getType_id();
        if (type_id != null) {
            // Only a non-null WineType reaches the converter; a null type leaves parameter 7 as
            // NULL.
            stmt.bindLong(7, type_idConverter.toDatabaseValue(type_id));
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // true is bound as 1 and false as 0.
            stmt.bindLong(9, non_vintage ? 1L: 0L);
        }

        String vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            stmt.bindString(10, vintage_mask);
        }

        Long sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(11, sweetness_id);
        }

        Integer vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            // The Integer widens to long for binding and is read back with getInt, so it
            // round-trips unchanged.
            stmt.bindLong(12, vintage_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        // The bindings match the DatabaseStatement overload above, field for field, so both must
        // change together or the two statement paths store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(3, winery_id);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(4, region_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }

        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(7, type_idConverter.toDatabaseValue(type_id));
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }

        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            stmt.bindLong(9, non_vintage ? 1L: 0L);
        }

        String vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            stmt.bindString(10, vintage_mask);
        }

        Long sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(11, sweetness_id);
        }

        Integer vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(12, vintage_type);
        }
    }

    @Override
    protected final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, giving the Wine this DAO's session;
        // with the one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset alone locates it; a NULL
        // there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        // With offset 4 the id comes from column 4 and vintage_type from column 15; each NULL
        // column becomes a null argument, and the argument order must match the Wine constructor's
        // parameter order.
        Wine entity = new Wine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // winery_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // region_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // style_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.isNull(offset + 6) ? null : type_idConverter.toEntityProperty(cursor.getInt(offset + 6)), // type_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // non_vintage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vintage_mask
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sweetness_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // vintage_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Fills an existing entity in place; every field is assigned, so a NULL column clears the
        // field rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWinery_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRegion_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStyle_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType_id(cursor.isNull(offset + 6) ? null : type_idConverter.toEntityProperty(cursor.getInt(offset + 6)));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNon_vintage(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setVintage_mask(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSweetness_id(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setVintage_type(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // rowId is the id SQLite returned for the insert; with rowId 17, getId() afterwards
        // returns 17.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wine entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wine entity) {
        // Unlike getKey, a null entity throws NullPointerException here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, telling the base DAO that this entity can be changed in place, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

}
