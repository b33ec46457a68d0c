/*
 * Maps UserRatedGrape objects to rows of the USER_RATED_GRAPE SQLite table under greenDAO's
 * AbstractDao, which calls these methods. createTable and dropTable manage the schema, the two
 * bindValues methods write an entity into an insert or update statement, and readKey and the
 * readEntity methods turn cursor rows back into objects. Every method depends on one column order:
 * Properties ordinals 0–4, the CREATE TABLE list, cursor positions offset+0..4 and statement
 * parameters 1..5. Adding or reordering a column means changing all of them together.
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
 * DAO for table "USER_RATED_GRAPE".
 */
public class UserRatedGrapeDao extends AbstractDao<UserRatedGrape, Long> {

    public static final String TABLENAME = "USER_RATED_GRAPE";

    /**
     * Properties of entity UserRatedGrape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, mapped to the _id column. It is a Long so that null can stand for
         * an entity that has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId and grapeId are primitive longs, matching their NOT NULL columns, while the two
         * rating properties are boxed and may be null.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property GrapeId = new Property(2, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property RatingsAverage = new Property(3, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(4, Integer.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public UserRatedGrapeDao(DaoConfig config) {
        super(config);
    }

    public UserRatedGrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the SQL reads CREATE TABLE IF NOT EXISTS "USER_RATED_GRAPE"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_GRAPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"GRAPE_ID\" INTEGER NOT NULL," + // 2: grapeId
                "\"RATINGS_AVERAGE\" REAL," + // 3: ratingsAverage
                "\"RATINGS_COUNT\" INTEGER);"); // 4: ratingsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedGrape entity) {
        // Every parameter is reset to NULL first. A null id, average or count skipped below is
        // then written as NULL, not as a value left from the entity this reused statement bound
        // last.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are 1-based, one above the Properties ordinals. With no id bound,
            // SQLite assigns a fresh rowid on insert because _id is INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getGrapeId());

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // The float is widened to double for the REAL column, and getFloat in readEntity
            // narrows it back.
            stmt.bindDouble(4, ratingsAverage);
        }

        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(5, ratingsCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getGrapeId());

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(4, ratingsAverage);
        }

        Integer ratingsCount = entity.getRatingsCount();
        if (ratingsCount != null) {
            stmt.bindLong(5, ratingsCount);
        }
    }

    @Override
    protected final void attachEntity(UserRatedGrape entity) {
        super.attachEntity(entity);
        // Passing the DAO's session lets the entity's own delete, refresh and update methods reach
        // this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. If a query puts five other
        // columns first, offset is 5 and the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRatedGrape readEntity(Cursor cursor, int offset) {
        UserRatedGrape entity = new UserRatedGrape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // grapeId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // ratingsAverage
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // ratingsCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedGrape entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setGrapeId(cursor.getLong(offset + 2));
        entity.setRatingsAverage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setRatingsCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedGrape entity, long rowId) {
        // rowId is the id SQLite just assigned. Writing it into the entity lets later update or
        // delete calls find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedGrape entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedGrape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
