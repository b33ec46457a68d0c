/*
 * Maps PriceAvailability objects to the PRICE_AVAILABILITY table and can load one together with
 * its MarketPrice and Median in a single joined query. The plain path matches the other DAOs:
 * Properties, createTable, bindValues and readEntity share the order id, market_price_id,
 * median_id, currency. A CurrencyConverter turns the currency into a string on write and back on
 * read. The deep path starts in loadDeep, which appends a WHERE clause to the cached text from
 * getSelectDeep and hands the single matching row to loadCurrentDeep. Both deep methods reach the
 * other DAOs through daoSession, so they need the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import converters.CurrencyConverter;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "PRICE_AVAILABILITY".
 */
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Market_price_id = new Property(1, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
        public final static Property Median_id = new Property(2, Long.class, "median_id", false, "MEDIAN_ID");
        /**
         * Typed String although the entity holds a java.util.Currency, because the column stores
         * the converter's text form; queries on it must compare against that text.
         */
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
    }

    private DaoSession daoSession;

    private final CurrencyConverter currencyConverter = new CurrencyConverter();

    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }

    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"MARKET_PRICE_ID\" INTEGER," + // 1: market_price_id
                "\"MEDIAN_ID\" INTEGER," + // 2: median_id
                "\"CURRENCY\" TEXT);"); // 3: currency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        // Clearing first keeps a value bound for an earlier entity out of a column whose field is
        // now null; such columns are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(2, market_price_id);
        }

        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(3, median_id);
        }

        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            // Only a non-null Currency reaches the converter; a null one leaves parameter 4
            // unbound, which stores NULL.
            stmt.bindString(4, currencyConverter.toDatabaseValue(currency));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(2, market_price_id);
        }

        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(3, median_id);
        }

        java.util.Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currencyConverter.toDatabaseValue(currency));
        }
    }

    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        // Gives the entity the session, without which its lazy getMarketPrice and getMedian and
        // its delete, refresh and update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        // The NULL check runs before the converter, so toEntityProperty only gets a string from a
        // non-NULL column; offset lets loadCurrentDeep read these columns at the start of a joined
        // row.
        PriceAvailability entity = new PriceAvailability( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // market_price_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // median_id
            cursor.isNull(offset + 3) ? null : currencyConverter.toEntityProperty(cursor.getString(offset + 3)) // currency
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarket_price_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMedian_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : currencyConverter.toEntityProperty(cursor.getString(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PriceAvailability entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached SELECT text for deep loads, built on first use by getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column order is fixed here: this table's columns under alias T, then
            // MarketPrice's under T0, then Median's under T1. loadCurrentDeep reads them back in
            // exactly this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMarketPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getMedianDao().getAllColumns());
            builder.append(" FROM PRICE_AVAILABILITY T");
            // LEFT JOIN keeps a PriceAvailability row whose market_price_id or median_id is NULL
            // or matches nothing; the joined columns then come back NULL.
            builder.append(" LEFT JOIN MARKET_PRICE T0 ON T.\"MARKET_PRICE_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN MEDIAN T1 ON T.\"MEDIAN_ID\"=T1.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected PriceAvailability loadCurrentDeep(Cursor cursor, boolean lock) {
        PriceAvailability entity = loadCurrent(cursor, 0, lock);
        // Example: PriceAvailability has four columns, so MarketPrice's columns start at offset 4,
        // and Median's start at 4 plus MarketPrice's column count.
        int offset = getAllColumns().length;

        MarketPrice marketPrice = loadCurrentOther(daoSession.getMarketPriceDao(), cursor, offset);
        if (marketPrice != null) {
            // setMarketPrice also copies the id into market_price_id and marks it resolved, so a
            // later getMarketPrice returns this object without another load; a null result leaves
            // the relation untouched.
            entity.setMarketPrice(marketPrice);
        }
        offset += daoSession.getMarketPriceDao().getAllColumns().length;

        Median median = loadCurrentOther(daoSession.getMedianDao(), cursor, offset);
        if (median != null) {
            entity.setMedian(median);
        }

        return entity;
    }

    public PriceAvailability loadDeep(Long key) {
        // Deep loading is keyed by one primary-key column, which the base class checks before any
        // SQL is built.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        // The key goes in as a text bind argument for the single placeholder that
        // appendColumnsEqValue wrote for T._id.
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null return and when the exception is
            // thrown.
            cursor.close();
        }
    }

}
