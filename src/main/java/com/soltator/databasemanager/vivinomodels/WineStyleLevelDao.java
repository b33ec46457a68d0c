/*
 * Maps WineStyleLevel objects to rows of WINE_STYLE_LEVEL for greenDAO's AbstractDao. Each row
 * holds an id, a style id, a name, a level number and a ratings-count threshold. Properties
 * ordinals 0 to 4, createTable's column order, cursor offsets offset + 0 to offset + 4 and
 * statement parameters 1 to 5 all name the fields in the same order, so they must change together.
 * A DAO built with a DaoSession passes it to each attached entity, and the entity's delete,
 * refresh and update methods use it. Without a session, those methods throw DaoException.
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
 * DAO for table "WINE_STYLE_LEVEL".
 */
public class WineStyleLevelDao extends AbstractDao<WineStyleLevel, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL";

    /**
     * Properties of entity WineStyleLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key lives in a column named _id, marked by ordinal 0 and the true flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Level = new Property(3, Integer.class, "level", false, "LEVEL");
        /**
         * Ordinal 4 is the last position, so it maps to statement parameter 5 and cursor column
         * offset + 4.
         */
        public final static Property Thresholds_ratings_count = new Property(4, Integer.class, "thresholds_ratings_count", false, "THRESHOLDS_RATINGS_COUNT");
    }

    /**
     * Left null by the one-argument constructor, in which case attachEntity hands entities a null
     * session.
     */
    private DaoSession daoSession;

    public WineStyleLevelDao(DaoConfig config) {
        super(config);
    }

    public WineStyleLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY on _id makes the key SQLite's rowid, so an insert without an id gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"STYLE_ID\" INTEGER," + // 1: style_id
                "\"NAME\" TEXT," + // 2: name
                "\"LEVEL\" INTEGER," + // 3: level
                "\"THRESHOLDS_RATINGS_COUNT\" INTEGER);"); // 4: thresholds_ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevel entity) {
        // Null fields are skipped below, so clearing first is what makes them NULL instead of a
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        // level and thresholds_ratings_count unbox from Integer and widen to long. A null in
        // either leaves the column NULL rather than 0.
        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }

        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            stmt.bindLong(5, thresholds_ratings_count);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload against Android's SQLiteStatement, so any change to
     * parameter numbers must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(4, level);
        }

        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            stmt.bindLong(5, thresholds_ratings_count);
        }
    }

    @Override
    protected final void attachEntity(WineStyleLevel entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session after base registration, so its active-entity
        // methods can find the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column at offset, returning null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleLevel readEntity(Cursor cursor, int offset) {
        // Builds a new instance in constructor order. With offset 0 the threshold is column 4;
        // with offset 2 it is column 6. NULL integers stay null rather than becoming 0.
        WineStyleLevel entity = new WineStyleLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // level
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // thresholds_ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleLevel entity, int offset) {
        // Overwrites all five fields of an existing instance, so NULL columns clear old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setThresholds_ratings_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevel entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's id and returns the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleLevel entity) {
        // A null entity yields null here, whereas hasKey requires a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevel entity) {
        // True once an id has been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this table may be modified after insert.
        return true;
    }

}
