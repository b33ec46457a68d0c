/*
 * Maps VintageRanking objects to rows of the VINTAGE_RANKING table for greenDAO's AbstractDao,
 * which calls these hooks during its own insert, load, update and delete work. bindValues writes
 * the four fields into statement parameters 1 to 4, and readKey and readEntity read the same four
 * columns back from a cursor. After an insert, the row id becomes the entity's id. The column
 * order in createTable, the Properties ordinals, the bind indices and the cursor offsets must all
 * stay in step.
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
 * DAO for table "VINTAGE_RANKING".
 */
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are each column's position within a row; the bind parameter number is
         * the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Country = new Property(1, Integer.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(2, Integer.class, "region", false, "REGION");
        public final static Property World = new Property(3, Integer.class, "world", false, "WORLD");
    }

    private DaoSession daoSession;

    /**
     * With this constructor daoSession stays null, so attachEntity gives entities no session, and
     * their delete, refresh and update calls throw DaoException.
     */
    public VintageRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of making the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite uses it as the row id and chooses a value
        // itself when parameter 1 is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"COUNTRY\" INTEGER," + // 1: country
                "\"REGION\" INTEGER," + // 2: region
                "\"WORLD\" INTEGER);"); // 3: world
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Clearing first turns every parameter skipped below into NULL, so a null field never
        // keeps the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(2, country);
        }

        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(3, region);
        }

        Integer world = entity.getWorld();
        if (world != null) {
            stmt.bindLong(4, world);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(2, country);
        }

        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(3, region);
        }

        Integer world = entity.getWorld();
        if (world != null) {
            stmt.bindLong(4, world);
        }
    }

    @Override
    protected final void attachEntity(VintageRanking entity) {
        super.attachEntity(entity);
        // Gives the entity the session its own delete, refresh and update calls depend on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes null rather than 0. For example, the row (7, 12, NULL, 150)
        // read at offset 0 gives id 7, country 12, region null and world 150.
        VintageRanking entity = new VintageRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // region
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // world
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRegion(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setWorld(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // An entity inserted with a null id takes the row id SQLite assigned, such as 42, and
        // hasKey then returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
