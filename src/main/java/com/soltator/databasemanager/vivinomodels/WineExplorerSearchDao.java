/*
 * Maps WineExplorerSearch filters to and from the 21-column WINE_EXPLORER_SEARCH SQLite table for
 * greenDAO's AbstractDao. Eight list fields and five PairF ranges do not fit a SQLite column type,
 * so each goes through its own converter instance into a TEXT column and back. Floats use REAL
 * columns and Booleans use INTEGER 1 or 0. The base class calls bindValues to fill insert or
 * update statements and calls readKey and readEntity to rebuild objects from cursor rows.
 * updateKeyAfterInsert stores the generated id on the entity, and attachEntity gives each entity
 * this DAO's session for its own delete, refresh and update. Properties ordinals, createTable
 * columns, bind indices and cursor offsets must stay aligned.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;
import converters.IntegerListConverter;
import converters.LongListConverter;
import converters.PairFConverter;
import converters.StringListConverter;
import converters.WineTypeListConverter;
import java.util.ArrayList;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_EXPLORER_SEARCH".
 */
public class WineExplorerSearchDao extends AbstractDao<WineExplorerSearch, Long> {

    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity WineExplorerSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; _id is INTEGER PRIMARY KEY, so an insert with a
         * null id gets SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * List-valued fields are declared as String because their converters turn each list into
         * one TEXT value. A query on such a property compares that stored text, not individual
         * list elements.
         */
        public final static Property Wine_types = new Property(1, String.class, "wine_types", false, "WINE_TYPES");
        public final static Property Wine_style_ids = new Property(2, String.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Region_ids = new Property(3, String.class, "region_ids", false, "REGION_IDS");
        public final static Property Country_codes = new Property(4, String.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Grape_ids = new Property(5, String.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Food_pairing_ids = new Property(6, String.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        public final static Property Bottle_size_ids = new Property(7, String.class, "bottle_size_ids", false, "BOTTLE_SIZE_IDS");
        public final static Property Wine_years = new Property(8, String.class, "wine_years", false, "WINE_YEARS");
        /**
         * The three Float fields sit in REAL columns, bound with bindDouble and read back with
         * getFloat, so the widening to double and narrowing back to float returns the original
         * value.
         */
        public final static Property Average_rating = new Property(9, Float.class, "average_rating", false, "AVERAGE_RATING");
        public final static Property Price_range_minimum = new Property(10, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(11, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Currency = new Property(12, String.class, "currency", false, "CURRENCY");
        /**
         * Boolean flags live in INTEGER columns as 1 or 0.
         */
        public final static Property Wsa = new Property(13, Boolean.class, "wsa", false, "WSA");
        public final static Property Wsa_year = new Property(14, Integer.class, "wsa_year", false, "WSA_YEAR");
        public final static Property Natural = new Property(15, Boolean.class, "natural", false, "NATURAL");
        /**
         * Each taste range is one PairF turned into TEXT by the converter paired with it in
         * bindValues and readEntity.
         */
        public final static Property Acidity = new Property(16, String.class, "acidity", false, "ACIDITY");
        public final static Property Fizziness = new Property(17, String.class, "fizziness", false, "FIZZINESS");
        public final static Property Intensity = new Property(18, String.class, "intensity", false, "INTENSITY");
        public final static Property Sweetness = new Property(19, String.class, "sweetness", false, "SWEETNESS");
        public final static Property Tannin = new Property(20, String.class, "tannin", false, "TANNIN");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands null to every
     * entity, and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Each converted column has its own converter instance, kept for the DAO's lifetime. Several
     * columns share a converter class, so the column-to-converter pairing in bindValues and
     * readEntity decides which format a column is written and read in.
     */
    private final WineTypeListConverter wine_typesConverter = new WineTypeListConverter();
    private final LongListConverter wine_style_idsConverter = new LongListConverter();
    private final LongListConverter region_idsConverter = new LongListConverter();
    private final StringListConverter country_codesConverter = new StringListConverter();
    private final LongListConverter grape_idsConverter = new LongListConverter();
    private final LongListConverter food_pairing_idsConverter = new LongListConverter();
    private final LongListConverter bottle_size_idsConverter = new LongListConverter();
    private final IntegerListConverter wine_yearsConverter = new IntegerListConverter();
    /**
     * The five taste ranges each use a separate PairFConverter instance of the same class.
     */
    private final PairFConverter acidityConverter = new PairFConverter();
    private final PairFConverter fizzinessConverter = new PairFConverter();
    private final PairFConverter intensityConverter = new PairFConverter();
    private final PairFConverter sweetnessConverter = new PairFConverter();
    private final PairFConverter tanninConverter = new PairFConverter();

    /**
     * Without a session, attachEntity passes null on, so entities loaded through this DAO cannot
     * use their own delete, refresh or update.
     */
    public WineExplorerSearchDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so attachEntity can give it to each entity it attaches.
     */
    public WineExplorerSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"WINE_TYPES\" TEXT," + // 1: wine_types
                "\"WINE_STYLE_IDS\" TEXT," + // 2: wine_style_ids
                "\"REGION_IDS\" TEXT," + // 3: region_ids
                "\"COUNTRY_CODES\" TEXT," + // 4: country_codes
                "\"GRAPE_IDS\" TEXT," + // 5: grape_ids
                "\"FOOD_PAIRING_IDS\" TEXT," + // 6: food_pairing_ids
                "\"BOTTLE_SIZE_IDS\" TEXT," + // 7: bottle_size_ids
                "\"WINE_YEARS\" TEXT," + // 8: wine_years
                "\"AVERAGE_RATING\" REAL," + // 9: average_rating
                "\"PRICE_RANGE_MINIMUM\" REAL," + // 10: price_range_minimum
                "\"PRICE_RANGE_MAXIMUM\" REAL," + // 11: price_range_maximum
                "\"CURRENCY\" TEXT," + // 12: currency
                "\"WSA\" INTEGER," + // 13: wsa
                "\"WSA_YEAR\" INTEGER," + // 14: wsa_year
                "\"NATURAL\" INTEGER," + // 15: natural
                "\"ACIDITY\" TEXT," + // 16: acidity
                "\"FIZZINESS\" TEXT," + // 17: fizziness
                "\"INTENSITY\" TEXT," + // 18: intensity
                "\"SWEETNESS\" TEXT," + // 19: sweetness
                "\"TANNIN\" TEXT);"); // 20: tannin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineExplorerSearch entity) {
        // A reused statement keeps earlier bindings, so clearing them first makes every null field
        // skipped below go in as SQL NULL and not as the previous search's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the rowid, and updateKeyAfterInsert
            // copies it back into the entity.
            stmt.bindLong(1, id);
        }

        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            // Only a non-null list reaches the converter; an empty list is still passed to it, so
            // the stored text for empty and for null can differ.
            stmt.bindString(2, wine_typesConverter.toDatabaseValue(wine_types));
        }

        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(3, wine_style_idsConverter.toDatabaseValue(wine_style_ids));
        }

        ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(4, region_idsConverter.toDatabaseValue(region_ids));
        }

        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(5, country_codesConverter.toDatabaseValue(country_codes));
        }

        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(6, grape_idsConverter.toDatabaseValue(grape_ids));
        }

        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(7, food_pairing_idsConverter.toDatabaseValue(food_pairing_ids));
        }

        ArrayList<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(8, bottle_size_idsConverter.toDatabaseValue(bottle_size_ids));
        }

        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(9, wine_yearsConverter.toDatabaseValue(wine_years));
        }

        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            // The float widens to double for the REAL column.
            stmt.bindDouble(10, average_rating);
        }

        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(11, price_range_minimum);
        }

        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(12, price_range_maximum);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(13, currency);
        }

        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            // true is bound as 1 and false as 0.
            stmt.bindLong(14, wsa ? 1L: 0L);
        }

        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            // wsa_year widens to long for binding and is read back with getInt.
            stmt.bindLong(15, wsa_year);
        }

        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(16, natural ? 1L: 0L);
        }

        PairF acidity = entity.getAcidity();
        if (acidity != null) {
            // Only a non-null PairF is converted; a null range leaves parameter 17 as NULL.
            stmt.bindString(17, acidityConverter.toDatabaseValue(acidity));
        }

        PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(18, fizzinessConverter.toDatabaseValue(fizziness));
        }

        PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(19, intensityConverter.toDatabaseValue(intensity));
        }

        PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(20, sweetnessConverter.toDatabaseValue(sweetness));
        }

        PairF tannin = entity.getTannin();
        if (tannin != null) {
            // Parameter 21 is the last; bind indices run from 1 to 21 while Properties ordinals
            // run from 0 to 20, one apart.
            stmt.bindString(21, tanninConverter.toDatabaseValue(tannin));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineExplorerSearch entity) {
        // The bindings match the DatabaseStatement overload above, field for field, so any column
        // change must be made in both or the two statement paths store different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        ArrayList<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, wine_typesConverter.toDatabaseValue(wine_types));
        }

        ArrayList<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(3, wine_style_idsConverter.toDatabaseValue(wine_style_ids));
        }

        ArrayList<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(4, region_idsConverter.toDatabaseValue(region_ids));
        }

        ArrayList<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(5, country_codesConverter.toDatabaseValue(country_codes));
        }

        ArrayList<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(6, grape_idsConverter.toDatabaseValue(grape_ids));
        }

        ArrayList<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(7, food_pairing_idsConverter.toDatabaseValue(food_pairing_ids));
        }

        ArrayList<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(8, bottle_size_idsConverter.toDatabaseValue(bottle_size_ids));
        }

        ArrayList<Integer> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(9, wine_yearsConverter.toDatabaseValue(wine_years));
        }

        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(10, average_rating);
        }

        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(11, price_range_minimum);
        }

        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(12, price_range_maximum);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(13, currency);
        }

        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(14, wsa ? 1L: 0L);
        }

        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(15, wsa_year);
        }

        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(16, natural ? 1L: 0L);
        }

        PairF acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindString(17, acidityConverter.toDatabaseValue(acidity));
        }

        PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(18, fizzinessConverter.toDatabaseValue(fizziness));
        }

        PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(19, intensityConverter.toDatabaseValue(intensity));
        }

        PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(20, sweetnessConverter.toDatabaseValue(sweetness));
        }

        PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(21, tanninConverter.toDatabaseValue(tannin));
        }
    }

    @Override
    protected final void attachEntity(WineExplorerSearch entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity and calls __setDaoSession, which
        // also sets the entity's myDao, so its delete, refresh and update can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row; a NULL there returns
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineExplorerSearch readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of this entity's first field; with offset 2 the id comes
        // from column 2 and tannin from column 22. The arguments follow the WineExplorerSearch
        // constructor's parameter order.
        WineExplorerSearch entity = new WineExplorerSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : wine_typesConverter.toEntityProperty(cursor.getString(offset + 1)), // wine_types
            cursor.isNull(offset + 2) ? null : wine_style_idsConverter.toEntityProperty(cursor.getString(offset + 2)), // wine_style_ids
            cursor.isNull(offset + 3) ? null : region_idsConverter.toEntityProperty(cursor.getString(offset + 3)), // region_ids
            cursor.isNull(offset + 4) ? null : country_codesConverter.toEntityProperty(cursor.getString(offset + 4)), // country_codes
            cursor.isNull(offset + 5) ? null : grape_idsConverter.toEntityProperty(cursor.getString(offset + 5)), // grape_ids
            cursor.isNull(offset + 6) ? null : food_pairing_idsConverter.toEntityProperty(cursor.getString(offset + 6)), // food_pairing_ids
            cursor.isNull(offset + 7) ? null : bottle_size_idsConverter.toEntityProperty(cursor.getString(offset + 7)), // bottle_size_ids
            cursor.isNull(offset + 8) ? null : wine_yearsConverter.toEntityProperty(cursor.getString(offset + 8)), // wine_years
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // average_rating
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // price_range_minimum
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // price_range_maximum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // currency
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // wsa
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // wsa_year
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // natural
            cursor.isNull(offset + 16) ? null : acidityConverter.toEntityProperty(cursor.getString(offset + 16)), // acidity
            cursor.isNull(offset + 17) ? null : fizzinessConverter.toEntityProperty(cursor.getString(offset + 17)), // fizziness
            cursor.isNull(offset + 18) ? null : intensityConverter.toEntityProperty(cursor.getString(offset + 18)), // intensity
            cursor.isNull(offset + 19) ? null : sweetnessConverter.toEntityProperty(cursor.getString(offset + 19)), // sweetness
            cursor.isNull(offset + 20) ? null : tanninConverter.toEntityProperty(cursor.getString(offset + 20)) // tannin
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineExplorerSearch entity, int offset) {
        // Fills an existing entity in place. Every field is assigned, so a NULL column clears the
        // field instead of keeping its old value, and each converted column gets a freshly
        // converted object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_types(cursor.isNull(offset + 1) ? null : wine_typesConverter.toEntityProperty(cursor.getString(offset + 1)));
        entity.setWine_style_ids(cursor.isNull(offset + 2) ? null : wine_style_idsConverter.toEntityProperty(cursor.getString(offset + 2)));
        entity.setRegion_ids(cursor.isNull(offset + 3) ? null : region_idsConverter.toEntityProperty(cursor.getString(offset + 3)));
        entity.setCountry_codes(cursor.isNull(offset + 4) ? null : country_codesConverter.toEntityProperty(cursor.getString(offset + 4)));
        entity.setGrape_ids(cursor.isNull(offset + 5) ? null : grape_idsConverter.toEntityProperty(cursor.getString(offset + 5)));
        entity.setFood_pairing_ids(cursor.isNull(offset + 6) ? null : food_pairing_idsConverter.toEntityProperty(cursor.getString(offset + 6)));
        entity.setBottle_size_ids(cursor.isNull(offset + 7) ? null : bottle_size_idsConverter.toEntityProperty(cursor.getString(offset + 7)));
        entity.setWine_years(cursor.isNull(offset + 8) ? null : wine_yearsConverter.toEntityProperty(cursor.getString(offset + 8)));
        entity.setAverage_rating(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setPrice_range_minimum(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setPrice_range_maximum(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setCurrency(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWsa(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setWsa_year(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setNatural(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setAcidity(cursor.isNull(offset + 16) ? null : acidityConverter.toEntityProperty(cursor.getString(offset + 16)));
        entity.setFizziness(cursor.isNull(offset + 17) ? null : fizzinessConverter.toEntityProperty(cursor.getString(offset + 17)));
        entity.setIntensity(cursor.isNull(offset + 18) ? null : intensityConverter.toEntityProperty(cursor.getString(offset + 18)));
        entity.setSweetness(cursor.isNull(offset + 19) ? null : sweetnessConverter.toEntityProperty(cursor.getString(offset + 19)));
        entity.setTannin(cursor.isNull(offset + 20) ? null : tanninConverter.toEntityProperty(cursor.getString(offset + 20)));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineExplorerSearch entity, long rowId) {
        // rowId is the id SQLite returned for the insert; with rowId 9, getId() afterwards returns
        // 9, and 9 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineExplorerSearch entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineExplorerSearch entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, declaring to the base DAO that this entity can be changed in place, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

}
