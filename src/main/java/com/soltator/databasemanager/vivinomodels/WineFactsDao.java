/*
 * Maps WineFacts objects to rows of the WINE_FACTS table through greenDAO's AbstractDao, keyed by
 * a Long id that SQLite can assign. The column order id, wine_id, fact is shared by four things:
 * the Properties ordinals, the CREATE TABLE statement, the bind positions (ordinal plus one) and
 * the cursor offsets. All four must change together. attachEntity hands the session to each entity
 * the DAO attaches, so that entity's own delete, refresh and update reach this DAO.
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
 * DAO for table "WINE_FACTS".
 */
public class WineFactsDao extends AbstractDao<WineFacts, Long> {

    public static final String TABLENAME = "WINE_FACTS";

    /**
     * Properties of entity WineFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Wine_id = new Property(1, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Fact = new Property(2, String.class, "fact", false, "FACT");
    }

    /**
     * Stays null when the DAO is built with the single-argument constructor; attachEntity then
     * gives entities a null session and leaves them detached.
     */
    private DaoSession daoSession;

    public WineFactsDao(DaoConfig config) {
        super(config);
    }

    public WineFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_FACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"WINE_ID\" INTEGER," + // 1: wine_id
                "\"FACT\" TEXT);"); // 2: fact
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineFacts entity) {
        // Clearing first matters because a statement can be reused: a null field skips its bind
        // below, and the cleared parameter then goes in as SQL NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }

        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineFacts entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(2, wine_id);
        }

        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    protected final void attachEntity(WineFacts entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineFacts readEntity(Cursor cursor, int offset) {
        // With offset 3, id is read from column 3, wine_id from 4 and fact from 5; a SQL NULL in
        // any column becomes a null field rather than 0 or an empty string.
        WineFacts entity = new WineFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wine_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fact
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineFacts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFact(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineFacts entity, long rowId) {
        // The _id column is INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so the
        // row id returned by the insert is the entity's id: inserting with a null id that SQLite
        // numbers 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineFacts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineFacts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
