/*
 * Maps Vintage entities to the VINTAGE table and adds a deep load that fetches a vintage with its
 * wine, statistics, price availability, verified price and image in one query. getSelectDeep
 * builds and caches a SELECT with five LEFT JOINs, loadDeep appends a primary key condition and
 * runs it, and loadCurrentDeep splits the joined row into entities by walking column offsets in
 * the order the SELECT listed them. The deep path needs the two-argument constructor, since it
 * reads the other DAOs from the session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "VINTAGE".
 */
public class VintageDao extends AbstractDao<Vintage, Long> {

    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the CREATE TABLE column order and the cursor offsets; bind
         * indexes are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Wine_id = new Property(3, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Verified_price_id = new Property(5, Long.class, "verified_price_id", false, "VERIFIED_PRICE_ID");
    }

    private DaoSession daoSession;

    public VintageDao(DaoConfig config) {
        super(config);
    }

    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is a key and every other column is nullable, which is why each bind and read
        // checks for null.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"YEAR\" TEXT," + // 2: year
                "\"WINE_ID\" INTEGER," + // 3: wine_id
                "\"IMAGE_ID\" TEXT," + // 4: image_id
                "\"VERIFIED_PRICE_ID\" INTEGER);"); // 5: verified_price_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vintage entity) {
        // Clears the reused statement so a field skipped below as null is written as NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }

        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(6, verified_price_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vintage entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(3, year);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }

        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(6, verified_price_id);
        }
    }

    @Override
    protected final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Attaching the session is what lets the entity's lazy relation getters and delete,
        // refresh and update work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Every column is null-checked since all may hold NULL; offset lets this read a vintage
        // that starts past column 0 of a joined row.
        Vintage entity = new Vintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wine_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // verified_price_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWine_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVerified_price_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id is the _id value, so the new key is copied into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vintage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built once by getSelectDeep and reused for every deep load.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        // Needs daoSession; with the one-argument constructor it is null and the first build
        // throws NullPointerException.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups go vintage, wine, statistics, price availability, price, image;
            // loadCurrentDeep depends on this exact order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getVintageStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceAvailabilityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getWineImageDao().getAllColumns());
            builder.append(" FROM VINTAGE T");
            // LEFT JOINs keep the vintage row when a related row is missing and fill that group's
            // columns with NULL.
            builder.append(" LEFT JOIN WINE T0 ON T.\"WINE_ID\"=T0.\"_id\"");
            // Statistics and price availability join on the vintage's own _id, matching how
            // Vintage resolves them.
            builder.append(" LEFT JOIN VINTAGE_STATISTICS T1 ON T.\"_id\"=T1.\"_id\"");
            builder.append(" LEFT JOIN PRICE_AVAILABILITY T2 ON T.\"_id\"=T2.\"_id\"");
            builder.append(" LEFT JOIN PRICE T3 ON T.\"VERIFIED_PRICE_ID\"=T3.\"_id\"");
            // Joined on the image's text LOCATION column, because image_id stores a location.
            builder.append(" LEFT JOIN WINE_IMAGE T4 ON T.\"IMAGE_ID\"=T4.\"LOCATION\"");
            // The trailing space lets loadDeep append WHERE directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Vintage loadCurrentDeep(Cursor cursor, boolean lock) {
        Vintage entity = loadCurrent(cursor, 0, lock);
        // The vintage's six columns come first, so the wine group starts at column 6; each later
        // group starts after the previous group's count, e.g. with w wine columns statistics start
        // at 6 + w.
        int offset = getAllColumns().length;

        Wine local_wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
        // Setters run only when a related entity came back; the join makes each one's key equal
        // the vintage's matching field, so setLocal_statistics rewriting id keeps the same value,
        // and the relation is marked resolved so its getter does not query again.
        if (local_wine != null) {
            entity.setLocal_wine(local_wine);
        }
        offset += daoSession.getWineDao().getAllColumns().length;

        VintageStatistics local_statistics = loadCurrentOther(daoSession.getVintageStatisticsDao(), cursor, offset);
        if (local_statistics != null) {
            entity.setLocal_statistics(local_statistics);
        }
        offset += daoSession.getVintageStatisticsDao().getAllColumns().length;

        PriceAvailability priceAvailability = loadCurrentOther(daoSession.getPriceAvailabilityDao(), cursor, offset);
        if (priceAvailability != null) {
            entity.setPriceAvailability(priceAvailability);
        }
        offset += daoSession.getPriceAvailabilityDao().getAllColumns().length;

        Price local_verified_price = loadCurrentOther(daoSession.getPriceDao(), cursor, offset);
        if (local_verified_price != null) {
            entity.setLocal_verified_price(local_verified_price);
        }
        offset += daoSession.getPriceDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        if (wineImage != null) {
            entity.setWineImage(wineImage);
        }

        return entity;
    }

    public Vintage loadDeep(Long key) {
        // Checks for a single primary key column, which the WHERE condition below relies on.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder on T's primary key column, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);

        try {
            // An empty cursor means no vintage has this key.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closes the cursor on every path, including the early return and exceptions.
            cursor.close();
        }
    }

}
