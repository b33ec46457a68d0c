/*
 * Persists Activity entities in the SQLite table ACTIVITY through greenDAO's AbstractDao.
 * AbstractDao calls createTable and dropTable for the schema, bindValues to write an entity into
 * an insert or update statement, and readKey and readEntity to turn cursor rows back into
 * entities. The Properties, the table columns, the bind indexes and the cursor offsets all follow
 * one order: id, subject_id, object_type, object_id. The object type enum goes through
 * ActivityObjectTypeConverter in both directions, so it is stored as text. Entities leaving this
 * DAO are attached to the DaoSession so their own delete, refresh and update calls work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import converters.ActivityObjectTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVITY": maps Activity rows to entities.
 */
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subject_id = new Property(1, Long.class, "subject_id", false, "SUBJECT_ID");
        /**
         * Declared as String.class because the column holds the converter's text, not the enum
         * itself.
         */
        public final static Property Object_type = new Property(2, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Object_id = new Property(3, Long.class, "object_id", false, "OBJECT_ID");
    }

    private DaoSession daoSession;

    /**
     * One converter instance is shared by every bind and every read on this DAO.
     */
    private final ActivityObjectTypeConverter object_typeConverter = new ActivityObjectTypeConverter();

    public ActivityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Only this constructor keeps a session. With the other one, daoSession stays null, so
     * attached entities get no DAO and their delete, refresh and update throw DaoException.
     */
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns the row id itself when an insert binds no
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SUBJECT_ID\" INTEGER ," + // 1: subject_id
                "\"OBJECT_TYPE\" TEXT ," + // 2: object_type
                "\"OBJECT_ID\" INTEGER );"); // 3: object_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Activity entity) {
        // The statement is reused between entities. Clearing first makes every property skipped
        // below for being null go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while Property ordinals are 0-based: ordinal 2
            // (object_type) binds at index 3.
            stmt.bindLong(1, id);
        }

        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(2, subject_id);
        }

        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, object_typeConverter.toDatabaseValue(object_type));
        }

        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(4, object_id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Activity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(2, subject_id);
        }

        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(3, object_typeConverter.toDatabaseValue(object_type));
        }

        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(4, object_id);
        }
    }

    @Override
    public final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of id, and the other properties follow at offset+1 to
        // offset+3. Each one reads as null when its column is NULL, so a row with only _id set
        // gives an entity with three null fields.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // subject_id
            cursor.isNull(offset + 2) ? null : object_typeConverter.toEntityProperty(cursor.getString(offset + 2)), // object_type
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // object_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObject_type(cursor.isNull(offset + 2) ? null : object_typeConverter.toEntityProperty(cursor.getString(offset + 2)));
        entity.setObject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // After an insert without an id, the row id SQLite chose is written back, so a later
        // update or delete of the same entity finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Activity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        // True only once an id has been set, or written back after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
