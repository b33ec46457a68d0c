/*
 * Maps LastActivity entities to the LAST_ACTIVITY table for greenDAO, with two columns: the _id
 * key and a date. The date is stored as an INTEGER of milliseconds since the epoch from
 * Date.getTime and rebuilt with new Date on reading, so no time zone enters the stored value.
 * Column order is shared by the Properties, CREATE TABLE, bind indices and cursor offsets. The
 * SQLite row id is written back as the entity's id after insert.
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
 * DAO for table "LAST_ACTIVITY": maps LastActivity rows to entities.
 */
public class LastActivityDao extends AbstractDao<LastActivity, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "LAST_ACTIVITY";

    /**
     * Properties of entity LastActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed as Date for the entity, while the DATE column holds the millisecond count as an
         * integer.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
    }

    /**
     * Set only by the two-argument constructor; otherwise attachEntity hands entities a null
     * session.
     */
    private DaoSession daoSession;

    public LastActivityDao(DaoConfig config) {
        super(config);
    }

    public LastActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE is declared INTEGER to hold milliseconds; _id aliases the rowid, so a null id on
        // insert gets a new number.
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER );"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LastActivity entity) {
        // Clears earlier values from the reused statement; a null id or date is then left unbound
        // and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        if (date != null) {
            // Stores the time in milliseconds: a Date one second past the epoch binds as 1000.
            stmt.bindLong(2, date.getTime());
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LastActivity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
    }

    @Override
    public final void attachEntity(LastActivity entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so its own delete, refresh and update calls work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LastActivity readEntity(Cursor cursor, int offset) {
        // A NULL date stays null instead of becoming the epoch, which new Date(0) would give.
        LastActivity entity = new LastActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LastActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A fresh Date is built on each read, so entities never share one Date object.
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
    }

    @Override
    public final Long updateKeyAfterInsert(LastActivity entity, long rowId) {
        // The row id becomes the entity's id; for example, if SQLite assigns 3, getId() returns 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LastActivity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastActivity entity) {
        // Only a non-null id counts as a key; an entity with an id of 0 still has one.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
