/*
 * Maps Region entities to the REGION table, keyed by the Long in column ID. The seven columns keep
 * one order across the Properties ordinals, the CREATE TABLE statement, the 1-based bind indexes
 * in both bindValues overloads and the cursor offsets in both readEntity methods; a change to one
 * must be made in all of them. Reads turn NULL columns into null fields and writes leave null
 * fields unbound, so nulls round-trip. When built with a DaoSession, attachEntity passes the
 * session to each entity, which lets Region resolve its WineImage and run its own delete, refresh
 * and update.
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
 * DAO for table "REGION".
 */
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * REGION's key column is named ID, while RANKING uses _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        /**
         * PARENT_ID is a plain INTEGER with no foreign-key constraint, so the table itself never
         * checks that the parent region exists.
         */
        public final static Property Parent_id = new Property(4, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Sub_regions_count = new Property(5, Integer.class, "sub_regions_count", false, "SUB_REGIONS_COUNT");
        /**
         * Stored as TEXT because Region fills it from a WineImage location; Region.getWineImage
         * uses it as the key for WineImageDao.load.
         */
        public final static Property Image_id = new Property(6, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, which leaves every attached entity
     * without a session.
     */
    private DaoSession daoSession;

    public RegionDao(DaoConfig config) {
        super(config);
    }

    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls do nothing once the table exists; with false,
        // SQLite raises an error if REGION is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEO_NAME\" TEXT," + // 2: seo_name
                "\"COUNTRY\" TEXT," + // 3: country
                "\"PARENT_ID\" INTEGER," + // 4: parent_id
                "\"SUB_REGIONS_COUNT\" INTEGER," + // 5: sub_regions_count
                "\"IMAGE_ID\" TEXT);"); // 6: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        // Clearing first matters because the statement is reused: a null name would otherwise keep
        // the last Region's bound name instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one more than the Property ordinals because SQLite counts
            // parameters from 1; name has ordinal 1 and binds at index 2.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(5, parent_id);
        }

        Integer sub_regions_count = entity.getSub_regions_count();
        if (sub_regions_count != null) {
            // The Integer count is widened to long for the INTEGER column and read back with
            // getInt.
            stmt.bindLong(6, sub_regions_count);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
    }

    /**
     * Mirrors the overload above for a raw Android SQLiteStatement; both must bind the same values
     * at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(5, parent_id);
        }

        Integer sub_regions_count = entity.getSub_regions_count();
        if (sub_regions_count != null) {
            stmt.bindLong(6, sub_regions_count);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(7, image_id);
        }
    }

    @Override
    protected final void attachEntity(Region entity) {
        super.attachEntity(entity);
        // The session is set after the superclass step; with a null daoSession the entity stays
        // detached and its relation and active methods throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Builds a new Region from seven consecutive columns starting at offset; with offset 3 in
        // a joined query, name comes from column 4 and image_id from column 9.
        Region entity = new Region( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // parent_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sub_regions_count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Overwrites every field of an existing entity in place, the id included, and a NULL
        // column sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParent_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSub_regions_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setImage_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(Region entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Region entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Region entity) {
        // Returns false for a Region whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on Region entities.
        return true;
    }

}
