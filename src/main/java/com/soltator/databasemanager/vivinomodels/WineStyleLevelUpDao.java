/*
 * Maps WineStyleLevelUp objects to and from the WINE_STYLE_LEVEL_UP SQLite table for greenDAO's
 * AbstractDao, which calls back into these methods. On insert or update the base class calls
 * bindValues to copy the entity's fields into statement parameters. On reads it uses readKey and
 * readEntity to build or refill entities from cursor columns, then attachEntity so the entity's
 * own delete, refresh and update reach this DAO. Column order is shared by Properties,
 * createTable, bindValues and readEntity, so all four must change together.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_STYLE_LEVEL_UP".
 */
public class WineStyleLevelUpDao extends AbstractDao<WineStyleLevelUp, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL_UP";

    /**
     * Properties of entity WineStyleLevelUp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: index 0 is read at cursor offset+0 and bound
         * at parameter 1, so index 3 (Created_at) maps to parameter 4 and offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Level = new Property(2, Integer.class, "level", false, "LEVEL");
        public final static Property Created_at = new Property(3, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity then passes null on, and the
     * entity's delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public WineStyleLevelUpDao(DaoConfig config) {
        super(config);
    }

    public WineStyleLevelUpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with an unbound id
        // gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL_UP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"STYLE_ID\" INTEGER," + // 1: style_id
                "\"LEVEL\" INTEGER," + // 2: level
                "\"CREATED_AT\" INTEGER);"); // 3: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL_UP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevelUp entity) {
        // Bindings persist on a reused statement, so clearing first turns each skipped null field
        // into SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch: a Date 1500 ms after the epoch is written as
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(4, created_at.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform's SQLiteStatement; a column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevelUp entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(3, level);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(4, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineStyleLevelUp entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its active-entity methods work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleLevelUp readEntity(Cursor cursor, int offset) {
        WineStyleLevelUp entity = new WineStyleLevelUp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // level
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleLevelUp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevelUp entity, long rowId) {
        // rowId is the key SQLite assigned on insert; storing it lets later update or delete calls
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleLevelUp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevelUp entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
