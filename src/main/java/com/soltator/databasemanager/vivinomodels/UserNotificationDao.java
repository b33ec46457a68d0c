/*
 * Maps UserNotification objects to the USER_NOTIFICATION table, using an ordinal scheme in which
 * ordinal n is CREATE TABLE column n, statement parameter n plus one and cursor column offset plus
 * n. The enabled flag is stored as INTEGER 1 or 0 and read back with any nonzero value meaning
 * true. Every field may be NULL in the table and null in the entity.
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
 * DAO for table "USER_NOTIFICATION".
 */
public class UserNotificationDao extends AbstractDao<UserNotification, Long> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    /**
     * Properties of entity UserNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Enabled = new Property(2, Boolean.class, "enabled", false, "ENABLED");
    }

    /**
     * Passed to each entity by attachEntity. If the one-argument constructor left it null, the
     * entity's myDao stays null, and its delete, refresh and update methods throw DaoException.
     */
    private DaoSession daoSession;

    public UserNotificationDao(DaoConfig config) {
        super(config);
    }

    public UserNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so inserting with a null
        // id gets a fresh id that updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ENABLED\" INTEGER);"); // 2: enabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNotification entity) {
        // Cleared first because a null name or enabled value is skipped, and its parameter must
        // end up NULL rather than keeping a previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            // true binds 1 and false binds 0. A null Boolean leaves the column NULL, which reads
            // back as null, not false.
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNotification entity) {
        // Performs the same mapping for Android's SQLiteStatement and must stay identical to the
        // DatabaseStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(3, enabled ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(UserNotification entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserNotification readEntity(Cursor cursor, int offset) {
        // With offset 0, id, name and enabled come from cursor columns 0, 1 and 2. With offset 4
        // they come from columns 4, 5 and 6.
        UserNotification entity = new UserNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // enabled
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserNotification entity, int offset) {
        // Refills an existing object in place, and NULL columns overwrite old values with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnabled(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(UserNotification entity, long rowId) {
        // The insert's rowid is the _id value, so it becomes the entity's id and is also returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserNotification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserNotification entity) {
        // Requires a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
