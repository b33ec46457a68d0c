/*
 * Maps DrinkingWindow objects to and from the DRINKING_WINDOW table, whose _id is an SQLite
 * INTEGER PRIMARY KEY and whose year columns may be NULL. On insert greenDAO binds the fields
 * through bindValues and then stores the generated row id back on the object through
 * updateKeyAfterInsert. On load, readEntity rebuilds the object from a cursor, and attachEntity
 * gives it the session that its delete, refresh and update methods need. getKey and hasKey report
 * the id so that later updates and deletes can find the row.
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
 * DAO for table "DRINKING_WINDOW": maps DrinkingWindow rows to entities.
 */
public class DrinkingWindowDao extends AbstractDao<DrinkingWindow, Long> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    /**
     * Properties of entity DrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key, and a null id means the object has not been
         * inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer rather than int, so a missing year stays null in Java and NULL in the column.
         */
        public final static Property Start_year = new Property(1, Integer.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(2, Integer.class, "end_year", false, "END_YEAR");
    }

    /**
     * Null with the one-argument constructor; entities attached with a null session have no DAO,
     * and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public DrinkingWindowDao(DaoConfig config) {
        super(config);
    }

    public DrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so inserting a NULL id makes
        // SQLite assign the next free id.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINKING_WINDOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"START_YEAR\" INTEGER ," + // 1: start_year
                "\"END_YEAR\" INTEGER );"); // 2: end_year
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DrinkingWindow entity) {
        // Bindings persist across executions of a reused statement, so clearing them keeps one
        // entity's years from leaking into the next entity's null fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // When id is null the parameter stays NULL, which lets SQLite generate the key.
            stmt.bindLong(1, id);
        }

        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            // The Integer is widened to long for binding, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(2, start_year);
        }

        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DrinkingWindow entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            stmt.bindLong(2, start_year);
        }

        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
    }

    @Override
    public final void attachEntity(DrinkingWindow entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrinkingWindow readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2; with offset 0 the id comes from
        // column 0 and end_year from column 2.
        DrinkingWindow entity = new DrinkingWindow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // start_year
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // end_year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DrinkingWindow entity, int offset) {
        // Replaces every field, the id included, with the cursor's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_year(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEnd_year(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(DrinkingWindow entity, long rowId) {
        // Because _id aliases rowid, rowId is the new row's id: after rowId 7, getId returns 7,
        // hasKey becomes true, and update or delete then target row 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrinkingWindow entity) {
        // Tolerates a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkingWindow entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row was never
        // inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
