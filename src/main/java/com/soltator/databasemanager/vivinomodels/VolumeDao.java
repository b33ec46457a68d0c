/*
 * Maps Volume entities to and from the VOLUME table through greenDAO. Properties fixes each
 * field's column position, the static methods create or drop the table, and bindValues writes an
 * entity into a prepared statement. The readKey and readEntity methods turn cursor rows back into
 * keys and entities. attachEntity hands each managed entity the session held here, which is what
 * lets Volume's own delete, refresh and update calls reach this DAO.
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
 * DAO for table "VOLUME".
 */
public class VolumeDao extends AbstractDao<Volume, Long> {

    public static final String TABLENAME = "VOLUME";

    /**
     * Properties of entity Volume.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, which must match both the CREATE TABLE order
         * and the cursor offsets read below: 0 for _id and 1 for SHORT_NAME.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Short_name = new Property(1, String.class, "short_name", false, "SHORT_NAME");
    }

    private DaoSession daoSession;

    public VolumeDao(DaoConfig config) {
        super(config);
    }

    public VolumeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS lets the call run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with no
        // id bound gets a new row number, which updateKeyAfterInsert then copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"VOLUME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"SHORT_NAME\" TEXT);"); // 1: short_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOLUME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Volume entity) {
        // Clearing first means a field skipped below because it is null is written as SQL NULL,
        // rather than keeping a value bound for an earlier entity on the same reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(2, short_name);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload, but to the raw Android statement; the two
     * must stay in step whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Volume entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(2, short_name);
        }
    }

    @Override
    protected final void attachEntity(Volume entity) {
        super.attachEntity(entity);
        // Without this step the entity's myDao stays null and its delete, refresh and update
        // throw; a DAO built with the one-argument constructor passes a null session here.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so several entities can be read
        // from one joined row; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Volume readEntity(Cursor cursor, int offset) {
        Volume entity = new Volume( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // short_name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Volume entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShort_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Volume entity, long rowId) {
        // rowId is the number SQLite assigned on insert; for example, rowId 7 sets the Volume's id
        // to 7 and returns 7 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Volume entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Volume entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
