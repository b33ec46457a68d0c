/*
 * Maps rows of the FOOD_TO_WINE_STYLE join table to FoodToWineStyle entities through hooks that
 * greenDAO's AbstractDao calls. The static schema helpers create and drop the table. bindValues
 * writes id, foodId and styleId into statement parameters 1 to 3, and readKey and readEntity read
 * them back from cursor columns offset+0 to offset+2. Those positions, the Properties ordinals and
 * the CREATE column order must stay in step.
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
 * DAO for table "FOOD_TO_WINE_STYLE": maps FoodToWineStyle rows to entities.
 */
public class FoodToWineStyleDao extends AbstractDao<FoodToWineStyle, Long> {

    public static final String TABLENAME = "FOOD_TO_WINE_STYLE";

    /**
     * Properties of entity FoodToWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 1 means FoodId is bound at parameter 2 and read from offset+1; only Id is
         * flagged as the primary key, and it is stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, Long.class, "foodId", false, "FOOD_ID");
        public final static Property StyleId = new Property(2, Long.class, "styleId", false, "STYLE_ID");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then gives entities a null
     * session, so their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public FoodToWineStyleDao(DaoConfig config) {
        super(config);
    }

    public FoodToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an
        // insert leaves it NULL; FOOD_ID and STYLE_ID have no NOT NULL or UNIQUE constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TO_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FOOD_ID\" INTEGER ," + // 1: foodId
                "\"STYLE_ID\" INTEGER );"); // 2: styleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FoodToWineStyle entity) {
        // Clearing resets every parameter to NULL before binding; since null fields are skipped
        // below, a reused statement would otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }

        Long styleId = entity.getStyleId();
        if (styleId != null) {
            stmt.bindLong(3, styleId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FoodToWineStyle entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long foodId = entity.getFoodId();
        if (foodId != null) {
            stmt.bindLong(2, foodId);
        }

        Long styleId = entity.getStyleId();
        if (styleId != null) {
            stmt.bindLong(3, styleId);
        }
    }

    @Override
    public final void attachEntity(FoodToWineStyle entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column; isNull is checked first so an SQL NULL becomes a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FoodToWineStyle readEntity(Cursor cursor, int offset) {
        FoodToWineStyle entity = new FoodToWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // foodId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // styleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FoodToWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStyleId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    /**
     * Stores the rowid SQLite assigned on insert as the entity's id; since _id is the rowid
     * column, this is the row's real key.
     */
    @Override
    public final Long updateKeyAfterInsert(FoodToWineStyle entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FoodToWineStyle entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodToWineStyle entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
