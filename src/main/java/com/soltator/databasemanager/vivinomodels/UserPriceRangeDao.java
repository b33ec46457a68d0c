/*
 * Maps UserPriceRange objects to the USER_PRICE_RANGE table, using an ordinal scheme in which
 * ordinal n is CREATE TABLE column n, statement parameter n plus one and cursor column offset plus
 * n. The two Float bounds are stored as REAL and the currency as TEXT, and any of them may be
 * NULL. The session from the two-argument constructor is given to each entity on attach, which is
 * what lets the entity's own delete, refresh and update reach this DAO.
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
 * DAO for table "USER_PRICE_RANGE".
 */
public class UserPriceRangeDao extends AbstractDao<UserPriceRange, Long> {

    public static final String TABLENAME = "USER_PRICE_RANGE";

    /**
     * Properties of entity UserPriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity holds a Float and the table holds a REAL, so the value widens to double on
         * write and narrows to float on read.
         */
        public final static Property Minimum = new Property(1, Float.class, "minimum", false, "MINIMUM");
        public final static Property Maximum = new Property(2, Float.class, "maximum", false, "MAXIMUM");
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
    }

    /**
     * Stays null after the one-argument constructor, in which case attached entities get no DAO
     * and their active methods throw DaoException.
     */
    private DaoSession daoSession;

    public UserPriceRangeDao(DaoConfig config) {
        super(config);
    }

    public UserPriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals. _id as INTEGER PRIMARY KEY lets SQLite
        // assign the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRICE_RANGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"MINIMUM\" REAL," + // 1: minimum
                "\"MAXIMUM\" REAL," + // 2: maximum
                "\"CURRENCY\" TEXT);"); // 3: currency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRICE_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPriceRange entity) {
        // Cleared first so that skipped null fields bind as NULL instead of keeping values from an
        // earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float minimum = entity.getMinimum();
        if (minimum != null) {
            // Widening float to double is exact, and narrowing that double back with getFloat
            // restores the same float. For example, 0.1f binds as 0.10000000149011612 and reads
            // back as 0.1f.
            stmt.bindDouble(2, minimum);
        }

        Float maximum = entity.getMaximum();
        if (maximum != null) {
            stmt.bindDouble(3, maximum);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPriceRange entity) {
        // Performs the same mapping for Android's SQLiteStatement and must be kept identical to
        // the DatabaseStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float minimum = entity.getMinimum();
        if (minimum != null) {
            stmt.bindDouble(2, minimum);
        }

        Float maximum = entity.getMaximum();
        if (maximum != null) {
            stmt.bindDouble(3, maximum);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
    }

    @Override
    protected final void attachEntity(UserPriceRange entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserPriceRange readEntity(Cursor cursor, int offset) {
        // A NULL bound is read as null rather than 0, so a missing minimum or maximum stays
        // distinguishable from a zero price.
        UserPriceRange entity = new UserPriceRange( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // minimum
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // maximum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // currency
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserPriceRange entity, int offset) {
        // Overwrites every field of the given object, and NULL columns replace old values with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMinimum(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setMaximum(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserPriceRange entity, long rowId) {
        // The rowid from the insert equals _id in this table, so the object now carries its row's
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserPriceRange entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPriceRange entity) {
        // Expects a non-null entity. The entity counts as keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
