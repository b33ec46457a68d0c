/*
 * Maps Plan objects to rows of the PLAN table and back, for the greenDAO base class AbstractDao.
 * Properties, createTable, both bindValues overloads and both readEntity overloads share one
 * column order: id, name, bottles, price, currency. So statement parameter n+1 and cursor column
 * offset+n always mean the same field. On insert, bindValues fills the statement and
 * updateKeyAfterInsert copies the new row id into the entity. On load, readKey and readEntity read
 * the row, and attachEntity hands the session held here to the entity.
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
 * DAO for table "PLAN".
 */
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, 0 to 4, in the same order as createTable and
         * the cursor offsets in readEntity; Id is the only primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Bottles = new Property(2, Integer.class, "bottles", false, "BOTTLES");
        /**
         * Price is held as a Float in a REAL column, so bindValues widens it to double and
         * readEntity narrows it back with getFloat.
         */
        public final static Property Price = new Property(3, Float.class, "price", false, "PRICE");
        public final static Property Currency = new Property(4, String.class, "currency", false, "CURRENCY");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public PlanDao(DaoConfig config) {
        super(config);
    }

    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second call on an existing table into a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"BOTTLES\" INTEGER," + // 2: bottles
                "\"PRICE\" REAL," + // 3: price
                "\"CURRENCY\" TEXT);"); // 4: currency
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // below is then left unbound and is written as NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Property ordinal: id (ordinal 0) is
            // parameter 1, and price (ordinal 3) is parameter 4.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer bottles = entity.getBottles();
        if (bottles != null) {
            stmt.bindLong(3, bottles);
        }

        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(4, price);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; both
        // must change together when a column is added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer bottles = entity.getBottles();
        if (bottles != null) {
            stmt.bindLong(3, bottles);
        }

        Float price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(4, price);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(5, currency);
        }
    }

    @Override
    protected final void attachEntity(Plan entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // offset is where this entity's five columns start in the row, so the same mapping reads a
        // plain query (offset 0) or a joined row where they start later.
        Plan entity = new Plan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // bottles
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // price
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // currency
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBottles(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setCurrency(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's row id is the key; a Plan inserted with a null
        // id and given row id 7 ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Plan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        // Unlike getKey, this needs a non-null entity; true means an id is already set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
