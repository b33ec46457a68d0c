/*
 * Maps Ranking entities to the RANKING table through greenDAO's AbstractDao, keyed by the Long
 * stored in the _id column. The Properties ordinals, the column order in createTable, the 1-based
 * bind indexes in bindValues and the cursor offsets in readEntity all follow one order (id, then
 * current_rank), so a column added or moved has to change in all four places. When the DAO is
 * built with a DaoSession, attachEntity passes that session to each entity it hands out, which is
 * what lets the entity's own delete, refresh and update reach this DAO.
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
 * DAO for table "RANKING".
 */
public class RankingDao extends AbstractDao<Ranking, Long> {

    public static final String TABLENAME = "RANKING";

    /**
     * Properties of entity Ranking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key; its column is named _id, while
         * REGION uses ID for the same role.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Current_rank = new Property(1, Integer.class, "current_rank", false, "CURRENT_RANK");
    }

    private DaoSession daoSession;

    public RankingDao(DaoConfig config) {
        super(config);
    }

    public RankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"CURRENT_RANK\" INTEGER);"); // 1: current_rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANKING\"";
        db.execSQL(sql);
    }

    /**
     * Both bindValues overloads write the same values; one takes greenDAO's DatabaseStatement
     * wrapper and the other a raw Android SQLiteStatement, so the two must be kept in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Ranking entity) {
        // Statements are reused between entities and SQLite keeps bound values until they are
        // cleared, so without this a null field would silently keep the previous entity's value
        // instead of being stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            // The Integer rank is widened to long for binding into the INTEGER column; a rank of 3
            // is stored as 3 and comes back as 3 through getInt in readEntity.
            stmt.bindLong(2, current_rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ranking entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            stmt.bindLong(2, current_rank);
        }
    }

    @Override
    protected final void attachEntity(Ranking entity) {
        super.attachEntity(entity);
        // With the one-argument constructor daoSession is null here, so the entity stays detached
        // and its delete, refresh and update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; a NULL key comes back
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ranking readEntity(Cursor cursor, int offset) {
        Ranking entity = new Ranking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // current_rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ranking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_rank(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(Ranking entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ranking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ranking entity) {
        // Returns false for an entity whose id is still null, such as one built with the
        // no-argument constructor.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on Ranking entities.
        return true;
    }

}
