/*
 * Maps CartItem objects, each one vintage and a quantity within one cart, to the CART_ITEM table
 * through greenDAO's AbstractDao. bindValues feeds entity fields into insert and update
 * statements, and readKey and readEntity rebuild entities from cursor columns. attachEntity hands
 * each managed entity the session its delete, refresh and update use. Cart.getItems filters on the
 * Cart_id property below, so that column is what links a cart to its items.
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
 * DAO for table "CART_ITEM": maps CartItem rows to entities.
 */
public class CartItemDao extends AbstractDao<CartItem, Long> {

    /**
     * Also written out literally in createTable and dropTable, so keep all three the same.
     */
    public static final String TABLENAME = "CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Cart.getItems queries with this property's eq(cart id), so renaming it or changing its
         * column changes which items a cart returns.
         */
        public final static Property Cart_id = new Property(1, Long.class, "cart_id", false, "CART_ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        /**
         * An Integer stored in an INTEGER column: ordinal 3, bind index 4, cursor offset + 3.
         */
        public final static Property Quantity = new Property(3, Integer.class, "quantity", false, "QUANTITY");
    }

    /**
     * Stays null with the one-argument constructor, which leaves attached items unable to run
     * their active operations.
     */
    private DaoSession daoSession;

    public CartItemDao(DaoConfig config) {
        super(config);
    }

    public CartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No NOT NULL or foreign keys, so CART_ID, VINTAGE_ID and QUANTITY may each be NULL, and a
        // row need not match an existing cart.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CART_ID\" INTEGER ," + // 1: cart_id
                "\"VINTAGE_ID\" INTEGER ," + // 2: vintage_id
                "\"QUANTITY\" INTEGER );"); // 3: quantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // The reused statement may still carry the previous item's values; clearing makes a
        // skipped null field bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(2, cart_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }

        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            // bindLong widens the Integer to long; a quantity of 3 is stored as 3.
            stmt.bindLong(4, quantity);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CartItem entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(2, cart_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }

        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            // Same widening as the SQLiteStatement overload; both overloads must use the same four
            // indexes.
            stmt.bindLong(4, quantity);
        }
    }

    @Override
    public final void attachEntity(CartItem entity) {
        super.attachEntity(entity);
        // Sets the item's session so delete, refresh and update on the entity reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // Reads quantity with getInt, matching the long binding. NULL stays null rather than
        // becoming 0.
        CartItem entity = new CartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // cart_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // quantity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // Updates an existing instance in place from the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCart_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // Writes the rowid SQLite assigned into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CartItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartItem entity) {
        // A null id marks an item that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
