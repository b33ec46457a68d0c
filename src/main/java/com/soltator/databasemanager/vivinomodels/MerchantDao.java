/*
 * Maps Merchant entities to MERCHANT table rows through greenDAO's AbstractDao, with the same
 * layout as the other DAOs: static schema helpers, paired bindValues overloads for writing, and
 * readKey/readEntity for reading. name, country and status are nullable both in the entity and in
 * the table, so each is bound only when non-null and read back as null when its column is NULL.
 * Bind index n+1 and cursor column offset+n both follow the ordinal n declared in Properties.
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
 * DAO for table "MERCHANT": maps Merchant rows to entities.
 */
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        /**
         * Integer rather than int, so a NULL STATUS column comes back as null instead of a number.
         */
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    }

    /**
     * Null when the one-argument constructor was used; attached entities then cannot run their own
     * delete, refresh or update.
     */
    private DaoSession daoSession;

    public MerchantDao(DaoConfig config) {
        super(config);
    }

    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint; every other column accepts NULL, matching the reference and
        // boxed field types.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"COUNTRY\" TEXT ," + // 2: country
                "\"STATUS\" INTEGER );"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Merchant entity) {
        // Clearing first matters because the statement is reused: a null name skipped below would
        // otherwise leave the previous merchant's name bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer unboxes and widens to long for binding; readEntity reads it back with
            // getInt.
            stmt.bindLong(4, status);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Same four bindings as the SQLiteStatement overload above, through greenDAO's statement
        // wrapper; the two must keep the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, country);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    public final void attachEntity(Merchant entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        // The offset lets one cursor row carry columns of several entities; with offset 5, name is
        // read from column 6 and status from column 8.
        Merchant entity = new Merchant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // country
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        // Overwrites every field of an existing entity in place, setting fields back to null where
        // the row has NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later update or delete calls
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchant entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Merchant entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
