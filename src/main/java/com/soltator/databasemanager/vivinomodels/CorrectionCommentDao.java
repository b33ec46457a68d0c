/*
 * Keeps comments attached to a correction as CORRECTION_COMMENT rows, each holding its own _id,
 * the id of the Corrections row it belongs to, and the comment text. The static schema methods
 * create or drop the table, while AbstractDao calls the remaining overrides to turn entities into
 * statement parameters, to turn cursor rows back into entities and to write the generated key back
 * after an insert. Every column is nullable, so each field is handled with a null check in both
 * directions.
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
 * DAO for table "CORRECTION_COMMENT": maps CorrectionComment rows to entities.
 */
public class CorrectionCommentDao extends AbstractDao<CorrectionComment, Long> {

    public static final String TABLENAME = "CORRECTION_COMMENT";

    /**
     * Properties of entity CorrectionComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stores a Corrections id; the table has no foreign key constraint, so nothing here checks
         * that the row exists.
         */
        public final static Property Corrections_id = new Property(1, Long.class, "corrections_id", false, "CORRECTIONS_ID");
        public final static Property Comment = new Property(2, String.class, "comment", false, "COMMENT");
    }

    /**
     * Stays null when the one-argument constructor is used, leaving attached comments detached.
     */
    private DaoSession daoSession;

    public CorrectionCommentDao(DaoConfig config) {
        super(config);
    }

    public CorrectionCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Listing the columns in this order fixes the bind index (position plus one) and the
        // cursor offset (position) used by the methods below.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTION_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CORRECTIONS_ID\" INTEGER ," + // 1: corrections_id
                "\"COMMENT\" TEXT );"); // 2: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTION_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CorrectionComment entity) {
        // Clearing resets every parameter to NULL, so fields skipped below are written as NULL and
        // not as leftovers from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long corrections_id = entity.getCorrections_id();
        if (corrections_id != null) {
            stmt.bindLong(2, corrections_id);
        }

        String comment = entity.getComment();
        if (comment != null) {
            // Binding is skipped for a null comment, giving an SQL NULL in the COMMENT column.
            stmt.bindString(3, comment);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CorrectionComment entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long corrections_id = entity.getCorrections_id();
        if (corrections_id != null) {
            stmt.bindLong(2, corrections_id);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
    }

    @Override
    public final void attachEntity(CorrectionComment entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its delete, refresh and update can reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key instead of 0, since getLong would read NULL as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CorrectionComment readEntity(Cursor cursor, int offset) {
        // With offset 0, _id, CORRECTIONS_ID and COMMENT are read from columns 0, 1 and 2; a
        // nonzero offset shifts all three.
        CorrectionComment entity = new CorrectionComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // corrections_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // comment
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CorrectionComment entity, int offset) {
        // Fills an existing entity in place, keeping the same object instead of creating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCorrections_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setComment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(CorrectionComment entity, long rowId) {
        // The rowid SQLite chose becomes the entity's id, so inserting with a null id and then
        // calling update targets the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CorrectionComment entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CorrectionComment entity) {
        // A comment without an id is treated as not stored yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows update calls for these entities.
        return true;
    }

}
