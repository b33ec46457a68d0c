/*
 * Stores Adventure entities in the SQLite table ADVENTURE with three columns: id, started and
 * promotions. AbstractDao calls bindValues to write them and readEntity to rebuild entities, both
 * in that same order. The started flag is kept as an integer 0 or 1, and the promotion list goes
 * through PromotionListConverter to and from one text column. Adventure fields outside these
 * three, such as chapters, are neither bound nor read here. Returned entities are attached to the
 * DaoSession so their delete, refresh and update work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.Promotion;
import converters.PromotionListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADVENTURE": maps Adventure rows to entities.
 */
public class AdventureDao extends AbstractDao<Adventure, Long> {

    public static final String TABLENAME = "ADVENTURE";

    /**
     * Properties of entity Adventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Started = new Property(1, boolean.class, "started", false, "STARTED");
        /**
         * String.class because the whole promotion list is held as the converter's single text
         * value.
         */
        public final static Property Promotions = new Property(2, String.class, "promotions", false, "PROMOTIONS");
    }

    private DaoSession daoSession;

    private final PromotionListConverter promotionsConverter = new PromotionListConverter();

    public AdventureDao(DaoConfig config) {
        super(config);
    }

    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Without this constructor's session, attached entities get a null DAO and their delete,
        // refresh and update throw DaoException.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STARTED\" INTEGER NOT NULL ," + // 1: started
                "\"PROMOTIONS\" TEXT );"); // 2: promotions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Adventure entity) {
        // Clears the previous entity's values, so a null id or a null promotions list is sent as
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQLite has no boolean type, so true binds 1 and false binds 0 into the NOT NULL STARTED
        // column.
        stmt.bindLong(2, entity.getStarted() ? 1L: 0L);

        List<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            // A null list binds nothing and stays NULL, while any non-null list, even an empty
            // one, is converted and stored.
            stmt.bindString(3, promotionsConverter.toDatabaseValue(promotions));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Adventure entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStarted() ? 1L: 0L);

        List<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(3, promotionsConverter.toDatabaseValue(promotions));
        }
    }

    @Override
    public final void attachEntity(Adventure entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // Any nonzero STARTED value reads as true, so 1 gives true and 0 gives false. A NULL
        // promotions column gives a null list rather than an empty one.
        Adventure entity = new Adventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // started
            cursor.isNull(offset + 2) ? null : promotionsConverter.toEntityProperty(cursor.getString(offset + 2)) // promotions
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStarted(cursor.getShort(offset + 1) != 0);
        entity.setPromotions(cursor.isNull(offset + 2) ? null : promotionsConverter.toEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    public final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // Writes back the row id SQLite assigned for an insert that had no id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Adventure entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
