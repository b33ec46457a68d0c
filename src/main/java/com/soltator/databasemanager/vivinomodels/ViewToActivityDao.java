/*
 * Maps ViewToActivity entities to the VIEW_TO_ACTIVITY table: it creates and drops the table,
 * binds an entity's four fields to statement slots for writes, and reads cursor rows into new or
 * existing entities. The Properties ordinals, the CREATE TABLE column order, the bind indexes and
 * the cursor offsets all follow one order and must change together. Loaded and inserted entities
 * receive this DAO's session so their own delete, refresh and update calls work.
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
 * DAO for table "VIEW_TO_ACTIVITY".
 */
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column index and one less than the bind index; "_id" is the
         * INTEGER PRIMARY KEY, so it holds the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ActivityId = new Property(1, long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property View = new Property(2, int.class, "view", false, "VIEW");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null and entities
     * stay detached.
     */
    private DaoSession daoSession;

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }

    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_TO_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ACTIVITY_ID\" INTEGER NOT NULL," + // 1: activityId
                "\"VIEW\" INTEGER NOT NULL," + // 2: view
                "\"POSITION\" INTEGER NOT NULL);"); // 3: position
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_TO_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        // The statement is reused between entities, so clearing sets every slot to NULL; without
        // it a null id would keep the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so NULL goes into the INTEGER PRIMARY KEY and SQLite assigns
        // the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getActivityId());

        stmt.bindLong(3, entity.getView());

        stmt.bindLong(4, entity.getPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement; the two
        // must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getActivityId());

        stmt.bindLong(3, entity.getView());

        stmt.bindLong(4, entity.getPosition());
    }

    @Override
    protected final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        // Without the session the entity's delete, refresh and update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 position is column 3; only id can
        // be NULL.
        ViewToActivity entity = new ViewToActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // activityId
            cursor.getInt(offset + 2), // view
            cursor.getInt(offset + 3) // position
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.getLong(offset + 1));
        entity.setView(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals _id, so this gives a newly inserted entity
        // its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViewToActivity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewToActivity entity) {
        // Unlike getKey this has no null guard and throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
