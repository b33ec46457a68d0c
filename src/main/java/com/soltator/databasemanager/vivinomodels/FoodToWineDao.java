/*
 * Maps FoodToWine join rows, each pairing one food id with one wine id, to and from the
 * FOOD_TO_WINE table. bindValues writes the generated _id and both link ids, updateKeyAfterInsert
 * stores the new row id back on the object, and readEntity rebuilds objects from a cursor. The
 * table declares no foreign key or unique constraint, so the same food and wine pair can be stored
 * twice, and link ids are not checked against the FOOD table. attachEntity gives each loaded row
 * the session that its delete, refresh and update need.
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
 * DAO for table "FOOD_TO_WINE": maps FoodToWine rows to entities.
 */
public class FoodToWineDao extends AbstractDao<FoodToWine, Long> {

    public static final String TABLENAME = "FOOD_TO_WINE";

    /**
     * Properties of entity FoodToWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key of the link row itself, separate from the two ids it joins.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        /**
         * Plain Long columns: neither link is resolved to an object by this DAO or by FoodToWine.
         */
        public final static Property WineId = new Property(2, Long.class, "wineId", false, "WINE_ID");
    }

    /**
     * Remains null with the one-argument constructor, and attached rows then throw DaoException on
     * delete, refresh or update.
     */
    private DaoSession daoSession;

    public FoodToWineDao(DaoConfig config) {
        super(config);
    }

    public FoodToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With no UNIQUE clause on FOOD_ID and WINE_ID, inserting the same pair twice creates two
        // rows with different _id values.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TO_WINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOOD_ID\" INTEGER ," + // 1: foodId
                "\"WINE_ID\" INTEGER );"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FoodToWine entity) {
        // Parameters keep their values across reuses of the statement, so they are reset to NULL
        // before binding the non-null fields.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left as NULL, and SQLite then generates it as the rowid.
            stmt.bindLong(1, id);
        }

        Long foodId = entity.getFoodId();
        if (foodId != null) {
            // A null foodId or wineId is stored as NULL, giving a link row that points to nothing.
            stmt.bindLong(2, foodId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FoodToWine entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    @Override
    public final void attachEntity(FoodToWine entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the row id from the entity's first column, or returns null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FoodToWine readEntity(Cursor cursor, int offset) {
        // Columns are taken at offset, offset + 1 and offset + 2 in the order id, foodId, wineId;
        // with offset 5, wineId is read from column 7.
        FoodToWine entity = new FoodToWine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // foodId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodToWine entity, int offset) {
        // Overwrites the id and both link ids of an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(FoodToWine entity, long rowId) {
        // The rowid SQLite returns is the _id value, so rowId 3 gives an object whose getId is 3
        // and whose later update or delete hits row 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodToWine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodToWine entity) {
        // The entity must be non-null here, unlike in getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
