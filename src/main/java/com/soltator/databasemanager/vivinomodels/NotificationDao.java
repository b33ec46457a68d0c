/*
 * Maps Notification entities to NOTIFICATION table rows through greenDAO's AbstractDao. Writing
 * goes through the two bindValues overloads, and reading through readKey and the two readEntity
 * methods. Both follow the column order in Properties, so bind index n+1 and cursor column
 * offset+n name the same field. created_at is stored as epoch milliseconds. The two foreign keys
 * are stored as plain ids, and attachEntity passes the session that Notification needs to resolve
 * them lazily.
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
 * DAO for table "NOTIFICATION".
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        /**
         * A Date property kept in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property Created_at = new Property(2, Date.class, "created_at", false, "CREATED_AT");
        /**
         * Id of a NotificationParameters row; Notification.getParameters loads that row by this
         * key.
         */
        public final static Property Parameters_id = new Property(3, Long.class, "parameters_id", false, "PARAMETERS_ID");
        public final static Property Status_id = new Property(4, Long.class, "status_id", false, "STATUS_ID");
    }

    /**
     * Null when built with the one-argument constructor, leaving attached notifications unable to
     * resolve their relations.
     */
    private DaoSession daoSession;

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PARAMETERS_ID and STATUS_ID have no FOREIGN KEY clause, so the database does not check
        // that the referenced rows exist.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"CREATED_AT\" INTEGER," + // 2: created_at
                "\"PARAMETERS_ID\" INTEGER," + // 3: parameters_id
                "\"STATUS_ID\" INTEGER);"); // 4: status_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // The statement is reused, so without clearing, a field skipped as null would keep the
        // previous notification's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // getTime() yields epoch milliseconds, e.g. a Date 1500 ms after the epoch is bound as
            // 1500; readEntity rebuilds it with new Date(long).
            stmt.bindLong(3, created_at.getTime());
        }

        Long parameters_id = entity.getParameters_id();
        if (parameters_id != null) {
            stmt.bindLong(4, parameters_id);
        }

        Long status_id = entity.getStatus_id();
        if (status_id != null) {
            stmt.bindLong(5, status_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Same five bindings as the DatabaseStatement overload, with the same indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(3, created_at.getTime());
        }

        Long parameters_id = entity.getParameters_id();
        if (parameters_id != null) {
            stmt.bindLong(4, parameters_id);
        }

        Long status_id = entity.getStatus_id();
        if (status_id != null) {
            stmt.bindLong(5, status_id);
        }
    }

    @Override
    protected final void attachEntity(Notification entity) {
        super.attachEntity(entity);
        // The session gives the entity its own DAO and the means to lazily load its parameters and
        // status.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // The offset shifts all five columns, e.g. offset 3 reads id from column 3 and status_id
        // from column 7.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // created_at
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parameters_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // status_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreated_at(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setParameters_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // Only the ids change here; a cached parameters or status object is loaded again on next
        // access once its key no longer matches.
        entity.setStatus_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Expects a non-null entity, while getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
