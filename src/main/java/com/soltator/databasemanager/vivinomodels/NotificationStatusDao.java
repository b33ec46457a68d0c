/*
 * Maps NotificationStatus objects to the NOTIFICATION_STATUS table for greenDAO's AbstractDao. The
 * static methods create and drop the table. bindValues writes an entity's id, seen and read into
 * statement parameters 1 to 3, and readEntity builds or refills an entity from a cursor row
 * starting at a given column offset. Booleans are kept as INTEGER 0 or 1, and a null field maps to
 * a NULL column in both directions. After an insert the new row id is copied back into the entity,
 * and attachEntity hands the session to the entity so its own delete, refresh and update calls
 * reach this DAO.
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
 * DAO for table "NOTIFICATION_STATUS".
 */
public class NotificationStatusDao extends AbstractDao<NotificationStatus, Long> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    /**
     * Properties of entity NotificationStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 2 match the column order in createTable and the cursor offsets
         * used by readKey and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seen = new Property(1, Boolean.class, "seen", false, "SEEN");
        public final static Property Read = new Property(2, Boolean.class, "read", false, "READ");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO get
     * no DAO reference of their own.
     */
    private DaoSession daoSession;

    public NotificationStatusDao(DaoConfig config) {
        super(config);
    }

    public NotificationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_STATUS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SEEN\" INTEGER," + // 1: seen
                "\"READ\" INTEGER);"); // 2: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationStatus entity) {
        // Statements are reused between entities, so clearing first leaves every skipped null
        // field bound as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(2, seen ? 1L: 0L);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(3, read ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationStatus entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean seen = entity.getSeen();
        if (seen != null) {
            stmt.bindLong(2, seen ? 1L: 0L);
        }

        Boolean read = entity.getRead();
        if (read != null) {
            stmt.bindLong(3, read ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(NotificationStatus entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationStatus readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives
        // null.
        NotificationStatus entity = new NotificationStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // seen
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeen(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setRead(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationStatus entity, long rowId) {
        // The _id column is INTEGER PRIMARY KEY, so SQLite's row id is the key, and an entity
        // inserted with a null id receives the assigned value here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationStatus entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
