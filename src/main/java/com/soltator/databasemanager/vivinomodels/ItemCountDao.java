/*
 * Maps ItemCount entities to the ITEM_COUNT table for greenDAO. It creates and drops the table,
 * binds an entity's two fields into insert and update statements, and rebuilds entities from
 * cursor rows. Column positions are shared by the Properties indices, the CREATE TABLE order, the
 * bind indices and the cursor offsets, so all four must change together. The bind indices are one
 * higher because SQLite parameters start at 1. The row id doubles as the entity key and is written
 * back after insert. Attached entities receive the session so their own delete, refresh and update
 * calls work.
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
 * DAO for table "ITEM_COUNT": maps ItemCount rows to entities.
 */
public class ItemCountDao extends AbstractDao<ItemCount, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ITEM_COUNT";

    /**
     * Properties of entity ItemCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the primary key; "_id" is the column that readKey and
         * readEntity read at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Count = new Property(1, Integer.class, "count", false, "COUNT");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity; with the
     * one-argument constructor it stays null, so attached entities still act detached.
     */
    private DaoSession daoSession;

    public ItemCountDao(DaoConfig config) {
        super(config);
    }

    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id declared INTEGER PRIMARY KEY aliases SQLite's rowid, so a null id on insert lets
        // SQLite assign one, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_COUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNT\" INTEGER );"); // 1: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ItemCount entity) {
        // Clears values left from an earlier use of the reused statement; any null field below is
        // then left unbound, which SQLite treats as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer count = entity.getCount();
        if (count != null) {
            // The Integer widens to long here, and readEntity reads it back with getInt, so stored
            // values stay within int range.
            stmt.bindLong(2, count);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(2, count);
        }
    }

    @Override
    public final void attachEntity(ItemCount entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ItemCount readEntity(Cursor cursor, int offset) {
        ItemCount entity = new ItemCount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(ItemCount entity, long rowId) {
        // Copies the SQLite row id into the entity so later update and delete calls find the row;
        // for example, inserting with a null id that SQLite numbers 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemCount entity) {
        // A null entity yields a null key, while hasKey below dereferences its argument without
        // this check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
