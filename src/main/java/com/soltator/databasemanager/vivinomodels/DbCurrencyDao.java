/*
 * Maps DbCurrency entities to the DB_CURRENCY table for greenDAO. It supplies the table SQL, binds
 * an entity's id and currency into statements, and rebuilds entities from cursor rows. The
 * Currency field goes through CurrencyConverter as TEXT in both directions. attachEntity gives
 * each entity the session, so the entity's own delete, refresh and update calls reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import converters.CurrencyConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class DbCurrencyDao extends AbstractDao<DbCurrency, Long> {

    public static final String TABLENAME = "DB_CURRENCY";

    /**
     * Properties of entity DbCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 means cursor offset 0 and bind index 1; the column is named _id and is the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column holds the converter's text, not the Currency
         * object.
         */
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
    };

    private DaoSession daoSession;

    private final CurrencyConverter codeConverter = new CurrencyConverter();

    public DbCurrencyDao(DaoConfig config) {
        super(config);
    }

    public DbCurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on CODE makes inserting a second row whose currency converts to the same text
        // fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CURRENCY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT NOT NULL UNIQUE );"); // 1: code
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CURRENCY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DbCurrency entity) {
        stmt.clearBindings();

        // A null id stays unbound after clearBindings, so the INTEGER PRIMARY KEY receives NULL
        // and SQLite assigns the next rowid. updateKeyAfterInsert then copies that rowid into the
        // entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Android's bindString rejects null, so the converter has to return text for every entity;
        // the column is also NOT NULL.
        stmt.bindString(2, codeConverter.toDatabaseValue(entity.getCode()));
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DbCurrency entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Same binding as the SQLiteStatement overload above; both have to change together.
        stmt.bindString(2, codeConverter.toDatabaseValue(entity.getCode()));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DbCurrency readEntity(Cursor cursor, int offset) {
        DbCurrency entity = new DbCurrency( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                codeConverter.toEntityProperty(cursor.getString(offset + 1)) // code
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbCurrency entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(codeConverter.toEntityProperty(cursor.getString(offset + 1)));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DbCurrency entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DbCurrency entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DbCurrency entity) {
        // Unlike getKey, this has no null guard, so a null entity throws NullPointerException
        // here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Attaches given entity to this DAO (related entities are attached as well). */
    @Override
    public final void attachEntity(DbCurrency entity) {
        super.attachEntity(entity);
        // Gives the entity its session, so DbCurrency.delete, refresh and update no longer throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

}
