/*
 * Maps Price objects, each an amount and a currency, to rows of the PRICE table and back.
 * Properties, createTable, bindValues and readEntity share the order id, amount, currency, so
 * statement parameter n+1 and cursor column offset+n refer to the same field. The Currency passes
 * through a CurrencyConverter: it becomes a string when bound and turns back into a Currency when
 * read. updateKeyAfterInsert gives inserted rows their id, and attachEntity gives entities the
 * session that their delete, refresh and update calls need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import converters.CurrencyConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRICE".
 */
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, Float.class, "amount", false, "AMOUNT");
        /**
         * Typed String because the column holds the converter's string, not the Currency object
         * the entity carries.
         */
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
    }

    private DaoSession daoSession;

    private final CurrencyConverter currencyConverter = new CurrencyConverter();

    public PriceDao(DaoConfig config) {
        super(config);
    }

    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated create a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AMOUNT\" REAL," + // 1: amount
                "\"CURRENCY\" TEXT);"); // 2: currency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // Cleared first because statements are reused: a null amount or currency must go in as
        // NULL, not as the last entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            // The Float amount is widened to double for the REAL column; readEntity narrows it
            // back with getFloat, so amounts keep only float precision.
            stmt.bindDouble(2, amount);
        }

        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.toDatabaseValue(currency));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }

        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.toDatabaseValue(currency));
        }
    }

    @Override
    protected final void attachEntity(Price entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives the session; Price.delete, refresh
        // and update throw DaoException while it has none.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // NULL is checked before conversion, so toEntityProperty is only called with a string read
        // from a non-NULL column.
        Price entity = new Price( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : currencyConverter.toEntityProperty(cursor.getString(offset + 2)) // currency
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : currencyConverter.toEntityProperty(cursor.getString(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's row id is the key; a Price inserted with no id
        // and given row id 12 then reports id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Price entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Price entity) {
        // Needs a non-null entity, unlike getKey; false means no id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
