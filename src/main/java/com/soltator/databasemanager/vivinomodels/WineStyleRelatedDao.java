/*
 * Maps WineStyleRelated objects, each a pair of style ids plus its own key, to and from the
 * WINE_STYLE_RELATED table under greenDAO's AbstractDao. bindValues fills statement parameters for
 * inserts and updates, and the readEntity overloads either build a new entity or refill an
 * existing one from cursor columns. attachEntity gives loaded or inserted entities this DAO's
 * session, and updateKeyAfterInsert copies the generated row id back. Properties indexes,
 * createTable columns, bind positions and cursor offsets follow one order.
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
 * DAO for table "WINE_STYLE_RELATED".
 */
public class WineStyleRelatedDao extends AbstractDao<WineStyleRelated, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity WineStyleRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index n here is cursor offset+n and statement parameter n+1; Related_style_id at index 2
         * is bound at parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Related_style_id = new Property(2, Long.class, "related_style_id", false, "RELATED_STYLE_ID");
    }

    /**
     * Null when built with the one-argument constructor, which leaves attached entities unable to
     * delete, refresh or update themselves.
     */
    private DaoSession daoSession;

    public WineStyleRelatedDao(DaoConfig config) {
        super(config);
    }

    public WineStyleRelatedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No foreign key is declared, so neither style column is checked against another table by
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"STYLE_ID\" INTEGER," + // 1: style_id
                "\"RELATED_STYLE_ID\" INTEGER);"); // 2: related_style_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleRelated entity) {
        // Clears leftovers from the last use of this statement, so a null style_id or
        // related_style_id is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        Long related_style_id = entity.getRelated_style_id();
        if (related_style_id != null) {
            stmt.bindLong(3, related_style_id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; both must bind the same
     * positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleRelated entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(2, style_id);
        }

        Long related_style_id = entity.getRelated_style_id();
        if (related_style_id != null) {
            stmt.bindLong(3, related_style_id);
        }
    }

    @Override
    protected final void attachEntity(WineStyleRelated entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleRelated readEntity(Cursor cursor, int offset) {
        // Each column that is NULL in the cursor becomes a null field rather than 0.
        WineStyleRelated entity = new WineStyleRelated( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // related_style_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleRelated entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRelated_style_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleRelated entity, long rowId) {
        // Writes SQLite's generated row id into the entity so it now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleRelated entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleRelated entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
