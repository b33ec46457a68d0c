/*
 * Maps `UserCellar` objects to rows of the `USER_CELLAR` table for greenDAO. It writes fields into
 * statement parameters 1 to 5 and reads them back from cursor columns `offset + 0` to `offset + 4`
 * in the same order. The cellar history type is stored as TEXT through a converter, the creation
 * date as INTEGER milliseconds, and `local_cellar_id` as a required integer. `attachEntity`
 * supplies the session that the entity's `delete`, `refresh` and `update` depend on.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import converters.CellarHistoryTypeConverter;
import java.util.Date;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CELLAR".
 */
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive `long` to match the NOT NULL column. Bind and read code therefore
         * handle it without null checks.
         */
        public final static Property Local_cellar_id = new Property(1, long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        public final static Property Count = new Property(2, Integer.class, "count", false, "COUNT");
        /**
         * The column type is `String` because the type enum is stored in its converted text form.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Created_at = new Property(4, Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Null when the one-argument constructor is used, which leaves attached entities unable to run
     * active operations.
     */
    private DaoSession daoSession;

    /**
     * One converter serves both directions, so the text written for a type is the text parsed back
     * in `readEntity`.
     */
    private final CellarHistoryTypeConverter typeConverter = new CellarHistoryTypeConverter();

    public UserCellarDao(DaoConfig config) {
        super(config);
    }

    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // `_id` aliases the SQLite rowid, so an insert with an unbound id gets a generated key.
        // `LOCAL_CELLAR_ID` is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"LOCAL_CELLAR_ID\" INTEGER NOT NULL," + // 1: local_cellar_id
                "\"COUNT\" INTEGER," + // 2: count
                "\"TYPE\" TEXT," + // 3: type
                "\"CREATED_AT\" INTEGER);"); // 4: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With `ifExists` false, dropping a missing table raises a database error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Clearing keeps skipped nullable fields as SQL NULL instead of values left from the
        // previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Always bound, because the entity field is a primitive and can never be null.
        stmt.bindLong(2, entity.getLocal_cellar_id());

        Integer count = entity.getCount();
        if (count != null) {
            // The `Integer` count widens to `long` for binding, and `readEntity` narrows it back
            // with `getInt`.
            stmt.bindLong(3, count);
        }

        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Milliseconds since the epoch. For example, a date of 1000 ms is stored as 1000 and
            // read back as `new Date(1000)`.
            stmt.bindLong(5, created_at.getTime());
        }
    }

    /**
     * Same order and null handling as the `DatabaseStatement` overload above. The two must be kept
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getLocal_cellar_id());

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(3, count);
        }

        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }

        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(5, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserCellar entity) {
        super.attachEntity(entity);
        // Calls the base attach first, then gives the entity the session it needs for its own
        // active operations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // `offset` is where this entity's columns begin in the cursor, so a joined row can hold
        // other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // `local_cellar_id` is read without an `isNull` check because the table declares it NOT
        // NULL.
        UserCellar entity = new UserCellar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // local_cellar_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // count
            cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)), // type
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // created_at
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        // Refreshes an existing instance in place and overwrites every field, including those
        // whose columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocal_cellar_id(cursor.getLong(offset + 1));
        entity.setCount(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)));
        entity.setCreated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // Copies the generated rowid into the entity so later updates and deletes find the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCellar entity) {
        // Null-tolerant, unlike `hasKey`, which dereferences its argument and throws on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so existing instances can be refreshed through the in-place `readEntity`.
        return true;
    }

}
