/*
 * Maps VintageReview objects, each a pair of a vintage id and a review id under its own key, to
 * rows of VINTAGE_REVIEW for greenDAO's AbstractDao. bindValues fills statement parameters 1 to 3
 * from the entity, and readKey and readEntity take columns offset to offset+2 from a cursor. The
 * row id from an insert becomes the entity's id, and attachEntity passes on the session that the
 * entity's own delete, refresh and update calls use.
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
 * DAO for table "VINTAGE_REVIEW".
 */
public class VintageReviewDao extends AbstractDao<VintageReview, Long> {

    public static final String TABLENAME = "VINTAGE_REVIEW";

    /**
     * Properties of entity VintageReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position within the row, and the bind index is the ordinal
         * plus one. Only Id is a primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VintageId = new Property(1, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property ReviewId = new Property(2, Long.class, "reviewId", false, "REVIEW_ID");
    }

    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attached entities cannot run their own delete, refresh or update.
     */
    public VintageReviewDao(DaoConfig config) {
        super(config);
    }

    public VintageReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the cursor offsets in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VINTAGE_ID\" INTEGER," + // 1: vintageId
                "\"REVIEW_ID\" INTEGER);"); // 2: reviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageReview entity) {
        // Unbound parameters become NULL after this, so null ids are stored as NULL and _id gets a
        // row id from SQLite.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload; the two must bind the same values in the same
     * order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageReview entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    protected final void attachEntity(VintageReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageReview readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any cursor column; with offset 3, the columns 3, 4 and
        // 5 give id, vintageId and reviewId.
        VintageReview entity = new VintageReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vintageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageReview entity, int offset) {
        // Fills an existing object in place and sets a field to null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReviewId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageReview entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageReview entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageReview entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
