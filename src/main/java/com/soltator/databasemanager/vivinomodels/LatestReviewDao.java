/*
 * Maps LatestReview entities to LATEST_REVIEW rows that hold a row id plus a nullable wine id and
 * review id, using greenDAO's AbstractDao. createTable and dropTable manage the schema. bindValues
 * writes an entity into an insert or update statement. readKey and both readEntity forms read the
 * same three columns back from a cursor at an offset. updateKeyAfterInsert stores the new row id,
 * and attachEntity passes on the session so the entity's own delete, refresh and update calls
 * reach this DAO.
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
 * DAO for table "LATEST_REVIEW": maps LatestReview rows to entities.
 */
public class LatestReviewDao extends AbstractDao<LatestReview, Long> {

    public static final String TABLENAME = "LATEST_REVIEW";

    /**
     * Properties of entity LatestReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are column positions counted from the cursor offset. The matching
         * statement parameters are one higher, because SQLite numbers them from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WineId = new Property(1, Long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, Long.class, "reviewId", false, "REVIEW_ID");
    }

    /**
     * The one-argument constructor leaves this null. Entities attached through such a DAO then
     * have no DAO of their own, so their delete, refresh and update throw.
     */
    private DaoSession daoSession;

    public LatestReviewDao(DaoConfig config) {
        super(config);
    }

    public LatestReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is INTEGER PRIMARY KEY, which SQLite treats as the rowid alias. An insert that
        // leaves it unbound therefore gets a new key from the database.
        db.execSQL("CREATE TABLE " + constraint + "\"LATEST_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_ID\" INTEGER ," + // 1: wineId
                "\"REVIEW_ID\" INTEGER );"); // 2: reviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATEST_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LatestReview entity) {
        // Clearing resets every parameter to NULL, so each null field skipped below is written as
        // NULL instead of a value from an earlier binding. For example, id null, wineId 7 and
        // reviewId null binds only parameter 2, and the insert then assigns the row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LatestReview entity) {
        // Does the same binding through greenDAO's statement wrapper. Keep it in step with the
        // SQLiteStatement overload and with the column order in createTable.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    public final void attachEntity(LatestReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LatestReview readEntity(Cursor cursor, int offset) {
        LatestReview entity = new LatestReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wineId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatestReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReviewId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(LatestReview entity, long rowId) {
        // rowId is the key the insert produced, say 42. Writing it back makes the entity's id
        // match its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatestReview entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatestReview entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
