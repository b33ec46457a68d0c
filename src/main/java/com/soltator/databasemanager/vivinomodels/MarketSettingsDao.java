/*
 * Persists MarketSettings entities, two yes/no flags keyed by id, in the MARKET_SETTINGS table
 * through greenDAO's AbstractDao. Each boolean is stored in an INTEGER NOT NULL column holding 1
 * or 0, and is read back as true for any non-zero value. Writes bind id and both flags, and reads
 * build or refill an entity from cursor columns starting at an offset. Inserts copy the new row id
 * into the entity, and attachment gives it the session for its own delete, refresh and update.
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
 * DAO for table "MARKET_SETTINGS": maps MarketSettings rows to entities.
 */
public class MarketSettingsDao extends AbstractDao<MarketSettings, Long> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed boolean.class although the column is an integer; the flag-to-number mapping lives
         * in bindValues and readEntity.
         */
        public final static Property Has_vc = new Property(1, boolean.class, "has_vc", false, "HAS_VC");
        public final static Property Has_deals = new Property(2, boolean.class, "has_deals", false, "HAS_DEALS");
    }

    /**
     * Null when built with the one-argument constructor. Attached entities then get a null session
     * and no DAO.
     */
    private DaoSession daoSession;

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }

    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both flag columns are NOT NULL, so every insert and update must bind them, which
        // bindValues does for every entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HAS_VC\" INTEGER NOT NULL ," + // 1: has_vc
                "\"HAS_DEALS\" INTEGER NOT NULL );"); // 2: has_deals
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // true binds 1 and false binds 0. There is no null case because the getters return
        // primitives, so parameters 2 and 3 are always set after clearBindings.
        stmt.bindLong(2, entity.getHas_vc() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_deals() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Mirrors the SQLiteStatement overload, including the 1/0 encoding; keep both identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHas_vc() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_deals() ? 1L: 0L);
    }

    @Override
    public final void attachEntity(MarketSettings entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // Any non-zero stored value counts as true. 1 gives true, 0 gives false, and a value such
        // as 2 written by other code would also read as true.
        MarketSettings entity = new MarketSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // has_vc
            cursor.getShort(offset + 2) != 0 // has_deals
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Decodes the flags the same way when refilling an existing entity.
        entity.setHas_vc(cursor.getShort(offset + 1) != 0);
        entity.setHas_deals(cursor.getShort(offset + 2) != 0);
    }

    @Override
    public final Long updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // Stores the generated row id so the entity's key matches its new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketSettings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
