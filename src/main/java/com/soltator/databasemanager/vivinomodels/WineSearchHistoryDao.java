/*
 * Stores WineSearchHistory entries, each a search text with its creation time, in the
 * WINE_SEARCH_HISTORY table through greenDAO. The column order set in Properties is shared by
 * createTable, both bindValues methods and both readEntity methods. created_at is kept as an
 * INTEGER of epoch milliseconds and turned back into a Date when read. attachEntity gives each
 * entity the session, so the entity's own delete, refresh and update calls can reach this DAO.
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
 * DAO for table "WINE_SEARCH_HISTORY".
 */
public class WineSearchHistoryDao extends AbstractDao<WineSearchHistory, Long> {

    public static final String TABLENAME = "WINE_SEARCH_HISTORY";

    /**
     * Properties of entity WineSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * The column behind this Date property is INTEGER; bindValues and readEntity convert
         * between the Date and milliseconds.
         */
        public final static Property Created_at = new Property(2, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Null when the one-argument constructor is used. Entities attached then get no DAO, and their
     * delete, refresh and update calls throw DaoException.
     */
    private DaoSession daoSession;

    public WineSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public WineSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a second call on an existing table do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so entries inserted without an id get one
        // from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"CREATED_AT\" INTEGER);"); // 2: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineSearchHistory entity) {
        // Null fields are skipped rather than bound, so clearing first makes them SQL NULL instead
        // of a value left over from an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime gives milliseconds since the epoch, so a Date one second after the epoch is
            // stored as 1000.
            stmt.bindLong(3, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineSearchHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(3, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineSearchHistory entity) {
        super.attachEntity(entity);
        // Called after the base class registers the entity, so the entity can reach this DAO
        // through the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read starting at offset, which lets this entity's columns follow other
        // columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineSearchHistory readEntity(Cursor cursor, int offset) {
        // A NULL CREATED_AT stays a null Date. Otherwise the stored milliseconds are wrapped back
        // into a Date, so 1000 reads back as one second after the epoch.
        WineSearchHistory entity = new WineSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineSearchHistory entity, int offset) {
        // Overwrites every field of an existing instance and sets a field to null where its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated_at(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineSearchHistory entity, long rowId) {
        // The insert's rowId equals _id, so an entry saved with a null id gets its new id written
        // back here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineSearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineSearchHistory entity) {
        // Requires a non-null entity, unlike getKey; an entry with a null id is treated as having
        // no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
