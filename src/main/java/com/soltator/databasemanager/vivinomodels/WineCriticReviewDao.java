/*
 * Maps WineCriticReview objects to and from the five-column WINE_CRITIC_REVIEW SQLite table for
 * greenDAO's AbstractDao, which drives the calls. bindValues fills an insert or update statement
 * from the entity's getters. readEntity and readKey rebuild entities from a cursor row, and
 * updateKeyAfterInsert writes the generated row id back. The Properties ordinals, the column order
 * in createTable, the bind indices (ordinal plus one) and the cursor positions (offset plus
 * ordinal) must stay aligned, or values land in the wrong columns. attachEntity hands the DAO's
 * session to each entity so that its getCritic, delete, refresh and update calls can reach the
 * database.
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
 * DAO for table "WINE_CRITIC_REVIEW".
 */
public class WineCriticReviewDao extends AbstractDao<WineCriticReview, Long> {

    public static final String TABLENAME = "WINE_CRITIC_REVIEW";

    /**
     * Properties of entity WineCriticReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, and _id is created as INTEGER PRIMARY KEY, so a
         * row inserted with a null id gets its id from SQLite's rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VintageId = new Property(1, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property CriticId = new Property(2, Long.class, "criticId", false, "CRITIC_ID");
        public final static Property Score = new Property(3, Integer.class, "score", false, "SCORE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null on, and
     * the entity's delete, refresh, update and getCritic throw DaoException.
     */
    private DaoSession daoSession;

    public WineCriticReviewDao(DaoConfig config) {
        super(config);
    }

    public WineCriticReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"VINTAGE_ID\" INTEGER," + // 1: vintageId
                "\"CRITIC_ID\" INTEGER," + // 2: criticId
                "\"SCORE\" INTEGER," + // 3: score
                "\"TEXT\" TEXT);"); // 4: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCriticReview entity) {
        // A prepared statement keeps its earlier bindings, so clearing first makes every field
        // skipped below as null go in as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }

        Long criticId = entity.getCriticId();
        if (criticId != null) {
            stmt.bindLong(3, criticId);
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(4, score);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCriticReview entity) {
        // The bindings match the DatabaseStatement overload above, so both must be edited together
        // or the two statement paths write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(2, vintageId);
        }

        Long criticId = entity.getCriticId();
        if (criticId != null) {
            stmt.bindLong(3, criticId);
        }

        Integer score = entity.getScore();
        if (score != null) {
            stmt.bindLong(4, score);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    protected final void attachEntity(WineCriticReview entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCriticReview readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of this entity's first field; with offset 3 the id comes
        // from column 3 and the text from column 7, and each NULL column gives a null field.
        WineCriticReview entity = new WineCriticReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vintageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // criticId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // text
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCriticReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCriticId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(WineCriticReview entity, long rowId) {
        // After an insert, rowId 42 makes getId() return 42 and is also returned as the entity's
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCriticReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCriticReview entity) {
        // Unlike getKey, a null entity throws NullPointerException here, so callers must pass a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
