/*
 * Maps Award objects to rows of the AWARD table through greenDAO's AbstractDao. Writes go from
 * entity through bindValues into statement parameters, and updateKeyAfterInsert copies the new row
 * id back. Reads go from cursor through readKey and readEntity into an Award, and attachEntity
 * then gives it the session that its delete, refresh, update and getCompetition calls need.
 * Property ordinals, CREATE TABLE column order, bind indexes and cursor offsets all follow one
 * order, so they must change together.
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
 * DAO for table "AWARD": maps Award rows to entities.
 */
public class AwardDao extends AbstractDao<Award, Long> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename means
     * editing all three.
     */
    public static final String TABLENAME = "AWARD";

    /**
     * Properties of entity Award.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. Bind indexes are ordinal plus one and cursor
         * reads use offset plus ordinal, so Name (ordinal 4) binds at 5 and is read at offset + 4.
         * Id is the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Competition_id = new Property(1, Long.class, "competition_id", false, "COMPETITION_ID");
        public final static Property Wine_id = new Property(2, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Vintage_id = new Property(3, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
    }

    /**
     * Kept only to pass into attachEntity. With the one-argument constructor it stays null, and
     * attached Awards then throw DaoException from delete, refresh and update.
     */
    private DaoSession daoSession;

    public AwardDao(DaoConfig config) {
        super(config);
    }

    public AwardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL and COMPETITION_ID has no foreign-key constraint, so the schema
        // does not require a matching competition. With ifNotExists true the text begins CREATE
        // TABLE IF NOT EXISTS "AWARD".
        db.execSQL("CREATE TABLE " + constraint + "\"AWARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPETITION_ID\" INTEGER ," + // 1: competition_id
                "\"WINE_ID\" INTEGER ," + // 2: wine_id
                "\"VINTAGE_ID\" INTEGER ," + // 3: vintage_id
                "\"NAME\" TEXT );"); // 4: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AWARD\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Award entity) {
        // The statement is reused across entities, and a null field skips its bind. Clearing here
        // means a skipped parameter reads as NULL instead of keeping the previous Award's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // If id is null nothing is bound, so the INTEGER PRIMARY KEY gets NULL on insert and
            // SQLite assigns a new rowid.
            stmt.bindLong(1, id);
        }

        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(2, competition_id);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(3, wine_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Award entity) {
        // Binds the same indexes as the SQLiteStatement overload, through greenDAO's Database
        // abstraction; keep the two in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long competition_id = entity.getCompetition_id();
        if (competition_id != null) {
            stmt.bindLong(2, competition_id);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(3, wine_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(4, vintage_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
    }

    @Override
    public final void attachEntity(Award entity) {
        super.attachEntity(entity);
        // After the framework's attach, this sets the Award's session so getCompetition and the
        // active operations work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so if AWARD columns begin at
        // 3, the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Award readEntity(Cursor cursor, int offset) {
        // SQL NULL becomes a null field, never 0.
        Award entity = new Award( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // competition_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // wine_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Award entity, int offset) {
        // Overwrites each field of an existing Award in place, so the instance takes the row's
        // values without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompetition_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWine_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public final Long updateKeyAfterInsert(Award entity, long rowId) {
        // Copies the rowid SQLite assigned, e.g. rowId 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Award entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Award entity) {
        // A null id marks an Award that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
