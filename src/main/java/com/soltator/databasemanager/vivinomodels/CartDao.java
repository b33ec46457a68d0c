/*
 * Maps Cart objects to the CART table through greenDAO's AbstractDao; the table holds only a row
 * id and a merchant id. Inserts and updates go through bindValues, and loads go through readKey
 * and readEntity. attachEntity then gives the Cart its session, which getMerchant, getItems and
 * the active delete, refresh and update calls need. A cart's items are not a column here;
 * Cart.getItems queries CART_ITEM by the cart's id.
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
 * DAO for table "CART": maps Cart rows to entities.
 */
public class CartDao extends AbstractDao<Cart, Long> {

    public static final String TABLENAME = "CART";

    /**
     * Properties of entity Cart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means cursor offset + 1 and bind index 2. Cart.getMerchant loads a Merchant by
         * this value.
         */
        public final static Property Merchant_id = new Property(1, Long.class, "merchant_id", false, "MERCHANT_ID");
    }

    /**
     * Passed to each attached Cart; a CartDao made with only a DaoConfig leaves it null.
     */
    private DaoSession daoSession;

    public CartDao(DaoConfig config) {
        super(config);
    }

    public CartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both columns are nullable. With ifNotExists false and the table already present, SQLite
        // rejects the statement instead of skipping it.
        db.execSQL("CREATE TABLE " + constraint + "\"CART\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MERCHANT_ID\" INTEGER );"); // 1: merchant_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Cart entity) {
        // Unbound parameters read as NULL, so clearing keeps a null merchant_id from taking the
        // previous cart's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long merchant_id = entity.getMerchant_id();
        if (merchant_id != null) {
            stmt.bindLong(2, merchant_id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Cart entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long merchant_id = entity.getMerchant_id();
        if (merchant_id != null) {
            stmt.bindLong(2, merchant_id);
        }
    }

    @Override
    public final void attachEntity(Cart entity) {
        super.attachEntity(entity);
        // Without this, the Cart's lazy getMerchant and getItems throw DaoException as a detached
        // entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Cart readEntity(Cursor cursor, int offset) {
        // Reads id and merchant id from offset and offset + 1, keeping NULL as null.
        Cart entity = new Cart( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // merchant_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Cart entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMerchant_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    public final Long updateKeyAfterInsert(Cart entity, long rowId) {
        // Gives a newly inserted Cart its rowid, the value getItems later matches against
        // CART_ITEM.CART_ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Cart entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cart entity) {
        // A null id means the Cart has never been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
