/*
 * Maps Median entities to rows of the MEDIAN table on top of greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the two bindValues overloads copy an entity into an insert or
 * update statement, and readKey and readEntity turn a cursor row back into a key or an entity. The
 * column order is fixed by Properties, so bind index n+1 and cursor column offset+n both refer to
 * the property with ordinal n. attachEntity hands each entity this DAO's session, which the
 * entity's own delete, refresh and update need.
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
 * DAO for table "MEDIAN": maps Median rows to entities.
 */
public class MedianDao extends AbstractDao<Median, Long> {

    public static final String TABLENAME = "MEDIAN";

    /**
     * Properties of entity Median.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 pairs with bind index 2 and cursor column offset + 1.
         */
        public final static Property Amount = new Property(1, float.class, "amount", false, "AMOUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO get
     * no DAO for their own delete, refresh and update calls.
     */
    private DaoSession daoSession;

    public MedianDao(DaoConfig config) {
        super(config);
    }

    public MedianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AMOUNT is NOT NULL because the entity keeps it as a primitive float, which cannot be
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL );"); // 1: amount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Median entity) {
        // The statement is reused, so clearing stops an earlier entity's values from staying
        // bound; an unbound id is then NULL, and SQLite assigns a fresh rowid to the INTEGER
        // PRIMARY KEY.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, with the float widened to double, e.g. 12.5f is stored as 12.5.
        stmt.bindDouble(2, entity.getAmount());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Median entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
    }

    @Override
    public final void attachEntity(Median entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Median readEntity(Cursor cursor, int offset) {
        // The amount column needs no NULL check because the schema forbids NULL there.
        Median entity = new Median( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1) // amount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Median entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getFloat(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(Median entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Median entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Median entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
