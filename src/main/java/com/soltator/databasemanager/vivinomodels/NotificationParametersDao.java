/*
 * Maps NotificationParameters entities to NOTIFICATION_PARAMETERS rows through greenDAO's
 * AbstractDao, using the same pattern as the other DAOs here. createTable and dropTable handle the
 * schema, the bindValues overloads write an entity into a statement, and readKey and readEntity
 * rebuild one from a cursor row. Every data column is nullable, so each field is bound only when
 * non-null and read back as null for NULL. Notification.getParameters reaches this DAO through the
 * session to load rows by id.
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
 * DAO for table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * Stored as a plain INTEGER; nothing in this DAO ties it to another table.
         */
        public final static Property Object_id = new Property(2, Long.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(3, String.class, "object_type", false, "OBJECT_TYPE");
    }

    /**
     * Null with the one-argument constructor, so entities attached then cannot delete, refresh or
     * update themselves.
     */
    private DaoSession daoSession;

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }

    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; TEXT, OBJECT_ID and OBJECT_TYPE all accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"OBJECT_ID\" INTEGER," + // 2: object_id
                "\"OBJECT_TYPE\" TEXT);"); // 3: object_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clearing is needed because the statement is reused; a null text skipped below would
        // otherwise keep the previous row's text.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        Long object_id = entity.getObject_id();
        if (object_id != null) {
            // Bind index 3 matches Object_id's ordinal 2 plus one.
            stmt.bindLong(3, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(4, object_type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        // Same four bindings as the DatabaseStatement overload; the indexes must stay identical in
        // both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }

        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(3, object_id);
        }

        String object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(4, object_type);
        }
    }

    @Override
    protected final void attachEntity(NotificationParameters entity) {
        super.attachEntity(entity);
        // The session lets the entity run delete, refresh and update on itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id column at offset, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // With offset 4, text comes from column 5 and object_type from column 7.
        NotificationParameters entity = new NotificationParameters( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // object_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // object_type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        // Refills an existing entity in place; fields whose columns are NULL are reset to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObject_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObject_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationParameters entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
