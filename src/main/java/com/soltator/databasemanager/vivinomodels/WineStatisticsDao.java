/*
 * Persists WineStatistics rows, a rating average and a rating count per id, in the WINE_STATISTICS
 * table through greenDAO. Properties set the column order that createTable, both bindValues
 * methods and both readEntity methods rely on. The Float average is stored as REAL and the Integer
 * count as INTEGER, and null fields stay SQL NULL in both directions. attachEntity gives each
 * entity the session, so the entity's own delete, refresh and update calls can reach this DAO.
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
 * DAO for table "WINE_STATISTICS".
 */
public class WineStatisticsDao extends AbstractDao<WineStatistics, Long> {

    public static final String TABLENAME = "WINE_STATISTICS";

    /**
     * Properties of entity WineStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The REAL column is read back with getFloat, so the average keeps only float precision
         * even though SQLite holds a double.
         */
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(2, Integer.class, "ratings_count", false, "RATINGS_COUNT");
    }

    /**
     * Only the two-argument constructor sets this field. Otherwise attached entities get no DAO,
     * and their delete, refresh and update calls throw DaoException.
     */
    private DaoSession daoSession;

    public WineStatisticsDao(DaoConfig config) {
        super(config);
    }

    public WineStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call do nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so statistics inserted with a null id receive
        // one from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"RATINGS_AVERAGE\" REAL," + // 1: ratings_average
                "\"RATINGS_COUNT\" INTEGER);"); // 2: ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStatistics entity) {
        // Null values are skipped rather than bound, so clearing first is what turns them into SQL
        // NULL instead of leftovers from an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // The float is widened to double, so 4.2f is bound as about 4.1999998 and becomes 4.2f
            // again when read through getFloat.
            stmt.bindDouble(2, ratings_average);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(3, ratings_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStatistics entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(3, ratings_count);
        }
    }

    @Override
    protected final void attachEntity(WineStatistics entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity, so the entity can find this DAO through
        // the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks the first column of this entity in the cursor, which need not be column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStatistics readEntity(Cursor cursor, int offset) {
        // isNull is checked for each column because getFloat and getInt cannot return null; a row
        // without ratings keeps null fields instead of 0.
        WineStatistics entity = new WineStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // ratings_average
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStatistics entity, int offset) {
        // Refills an existing object in place, with the same column order and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setRatings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStatistics entity, long rowId) {
        // rowId equals _id here, so the entity picks up the id the database assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStatistics entity) {
        // The entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
