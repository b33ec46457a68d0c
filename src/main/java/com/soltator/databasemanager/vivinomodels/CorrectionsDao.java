/*
 * Converts between rows of the CORRECTIONS table and Corrections entities through the hooks that
 * greenDAO's AbstractDao calls. On a write, bindValues fills statement parameters 1 to 4 in the
 * column order fixed by Properties and createTable. On a read, readEntity and readKey take columns
 * by position, starting at a given cursor offset. After an insert, updateKeyAfterInsert writes the
 * new row id back into the entity, and attachEntity passes the owning DaoSession to each entity
 * this DAO manages.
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
 * DAO for table "CORRECTIONS": maps Corrections rows to entities.
 */
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal. It is the column offset that
         * readEntity reads from, and one less than the parameter index that bindValues writes to.
         * Only Id is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Winery_name = new Property(1, String.class, "winery_name", false, "WINERY_NAME");
        public final static Property Wine_name = new Property(2, String.class, "wine_name", false, "WINE_NAME");
        public final static Property Vintage_year = new Property(3, String.class, "vintage_year", false, "VINTAGE_YEAR");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }

    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are created in ordinal order: _id first, then the three TEXT columns. readEntity
        // reads by position, so this order must match Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINERY_NAME\" TEXT ," + // 1: winery_name
                "\"WINE_NAME\" TEXT ," + // 2: wine_name
                "\"VINTAGE_YEAR\" TEXT );"); // 3: vintage_year
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Corrections entity) {
        // Clearing first means that a null field leaves its parameter unbound. SQLite treats an
        // unbound parameter as NULL, so a value from the previously bound entity cannot carry into
        // this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL. On an INTEGER PRIMARY KEY column, SQLite then
            // chooses the row id itself, and updateKeyAfterInsert copies that id back.
            stmt.bindLong(1, id);
        }

        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(2, winery_name);
        }

        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(3, wine_name);
        }

        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // Binds the same values in the same order as the SQLiteStatement overload, but on
        // greenDAO's statement wrapper; the two overloads must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(2, winery_name);
        }

        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(3, wine_name);
        }

        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }
    }

    @Override
    public final void attachEntity(Corrections entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this table's columns begin, which lets the same code
        // read joined results. If that column is NULL, the key is null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // Example: with offset 3, id comes from column 3, winery_name from 4, wine_name from 5 and
        // vintage_year from 6. Any NULL column becomes a null field.
        Corrections entity = new Corrections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // winery_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wine_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // vintage_year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWinery_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWine_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVintage_year(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // rowId is the id the insert produced. For example, an entity inserted with a null id that
        // SQLite stores as row 12 leaves here with id 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Corrections entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Corrections entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
