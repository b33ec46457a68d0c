/*
 * Maps VintageTopListRanking objects, each giving a vintage's rank in a top list, to rows of
 * VINTAGE_TOP_LIST_RANKING for greenDAO's AbstractDao. bindValues writes the four fields into
 * statement parameters 1 to 4, and readKey and readEntity read the same four columns back from a
 * cursor at a given offset. After an insert the row id becomes the entity's id. attachEntity gives
 * each entity the session, which both its own delete, refresh and update and its getVintage lookup
 * of the stored vintage id depend on.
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
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are column positions in a row; the bind index of each is its ordinal
         * plus one. Id is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopListId = new Property(1, Long.class, "topListId", false, "TOP_LIST_ID");
        /**
         * This column holds the key that the entity's getVintage loads through the vintage DAO.
         */
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Rank = new Property(3, Integer.class, "rank", false, "RANK");
    }

    private DaoSession daoSession;

    /**
     * With no session stored, attached entities cannot resolve getVintage or run their own delete,
     * refresh or update; each throws DaoException.
     */
    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns carry no constraints besides the primary key, so duplicate or NULL list,
        // vintage and rank values are all accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TOP_LIST_ID\" INTEGER," + // 1: topListId
                "\"VINTAGE_ID\" INTEGER," + // 2: vintageId
                "\"RANK\" INTEGER);"); // 3: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Clearing makes every skipped parameter NULL, so a ranking with a null rank stores NULL
        // instead of a value left from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two have to change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
    }

    @Override
    protected final void attachEntity(VintageTopListRanking entity) {
        super.attachEntity(entity);
        // Without this, getVintage on a loaded ranking would throw DaoException for lack of a
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        // For the row (1, 10, 300, 2) read at offset 0, this gives id 1, topListId 10, vintageId
        // 300 and rank 2.
        VintageTopListRanking entity = new VintageTopListRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topListId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintageId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // A changed vintageId no longer matches the entity's resolved key, so the next getVintage
        // call loads the vintage again.
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageTopListRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
