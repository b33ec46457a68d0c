/*
 * Maps QuickCompare rows, each an id plus a label id and a user vintage id, to the QUICK_COMPARE
 * table and back. Properties, createTable, bindValues and readEntity share the order id, label_id,
 * user_vintage_id, so parameter n+1 and cursor column offset+n mean the same field. The DAO stores
 * only the two ids. The QuickCompare entity loads its LabelScan and UserVintage on first access,
 * through the session that attachEntity hands it.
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
 * DAO for table "QUICK_COMPARE".
 */
public class QuickCompareDao extends AbstractDao<QuickCompare, Long> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Properties of entity QuickCompare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the LabelScan's local_id, as QuickCompare.setLabelScan writes it; createTable
         * declares no foreign-key constraint on it.
         */
        public final static Property Label_id = new Property(1, Long.class, "label_id", false, "LABEL_ID");
        /**
         * Holds the UserVintage's local_id; a NULL here reads back as a null id.
         */
        public final static Property User_vintage_id = new Property(2, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
    }

    private DaoSession daoSession;

    public QuickCompareDao(DaoConfig config) {
        super(config);
    }

    public QuickCompareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_COMPARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LABEL_ID\" INTEGER," + // 1: label_id
                "\"USER_VINTAGE_ID\" INTEGER);"); // 2: user_vintage_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_COMPARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickCompare entity) {
        // Reset before binding, so a null label or vintage id is stored as NULL instead of the
        // value left over from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(2, label_id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickCompare entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(2, label_id);
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }
    }

    @Override
    protected final void attachEntity(QuickCompare entity) {
        super.attachEntity(entity);
        // Without this session, getLabelScan, getUserVintage, delete, refresh and update on the
        // entity throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuickCompare readEntity(Cursor cursor, int offset) {
        // Uses the three-id constructor; offset is where this entity's columns begin in the cursor
        // row, 0 for a plain query on this table.
        QuickCompare entity = new QuickCompare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // label_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // user_vintage_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuickCompare entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_vintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(QuickCompare entity, long rowId) {
        // _id aliases SQLite's row id, so the row id returned by the insert becomes the entity's
        // id; for example, row id 3 sets id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuickCompare entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickCompare entity) {
        // Dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities have setters, so the base class may change them in place, as
        // updateKeyAfterInsert does.
        return true;
    }

}
