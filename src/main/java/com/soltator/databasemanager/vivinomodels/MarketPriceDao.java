/*
 * Persists MarketPrice entities, holding an amount, a discounted-from amount and an availability
 * type keyed by id, in the MARKET_PRICE table through greenDAO's AbstractDao. The two amounts are
 * NOT NULL REAL columns bound on every write. The type passes through
 * PriceAvailabilityTypeConverter to and from a TEXT column and may be NULL. Reads build or refill
 * an entity from cursor columns starting at an offset; inserts copy the new row id back, and
 * attachment hands the entity its session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import converters.PriceAvailabilityTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARKET_PRICE": maps MarketPrice rows to entities.
 */
public class MarketPriceDao extends AbstractDao<MarketPrice, Long> {

    public static final String TABLENAME = "MARKET_PRICE";

    /**
     * Properties of entity MarketPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, float.class, "amount", false, "AMOUNT");
        public final static Property Discounted_from = new Property(2, float.class, "discounted_from", false, "DISCOUNTED_FROM");
        /**
         * Declared as String because the column holds the converter's text form, not the
         * PriceAvailabilityType value itself.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    private DaoSession daoSession;

    /**
     * One converter per DAO instance, used both when binding and when reading the type column.
     */
    private final PriceAvailabilityTypeConverter typeConverter = new PriceAvailabilityTypeConverter();

    public MarketPriceDao(DaoConfig config) {
        super(config);
    }

    public MarketPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AMOUNT and DISCOUNTED_FROM are NOT NULL, which suits the primitive float fields. TYPE
        // may be NULL because the entity's type can be null.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL ," + // 1: amount
                "\"DISCOUNTED_FROM\" REAL NOT NULL ," + // 2: discounted_from
                "\"TYPE\" TEXT );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MarketPrice entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Floats are bound as doubles without a null check, since a primitive cannot be null.
        // 12.5f is stored as 12.5, and reading it back with getFloat returns 12.5f.
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindDouble(3, entity.getDiscounted_from());

        PriceAvailabilityType type = entity.getType();
        // A null type skips the converter and leaves parameter 4 NULL after clearBindings, so the
        // converter is only given non-null values here.
        if (type != null) {
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MarketPrice entity) {
        // Does the same binding for greenDAO's statement wrapper. Parameters 1 to 4 must match
        // createTable's columns and the Properties ordinals.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindDouble(3, entity.getDiscounted_from());

        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }
    }

    @Override
    public final void attachEntity(MarketPrice entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketPrice readEntity(Cursor cursor, int offset) {
        // The amounts are read directly because their columns are NOT NULL. The type column is
        // checked for NULL first, so a NULL TYPE yields a null type without calling the converter.
        MarketPrice entity = new MarketPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // amount
            cursor.getFloat(offset + 2), // discounted_from
            cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getFloat(offset + 1));
        entity.setDiscounted_from(cursor.getFloat(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    public final Long updateKeyAfterInsert(MarketPrice entity, long rowId) {
        // Writes the row id the insert produced into the entity, so later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketPrice entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketPrice entity) {
        // Expects a non-null entity. A null id means it has no key yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
