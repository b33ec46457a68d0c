/*
 * Maps UserWinePreference entities to rows of USER_WINE_PREFERENCE for greenDAO's AbstractDao,
 * which drives every read and write through the hooks here. On writes, bindValues puts each field
 * at the statement index one past its property ordinal, and three typed fields become TEXT through
 * converters. On reads, readEntity takes column offset plus ordinal from a cursor. The createTable
 * column order, the Properties ordinals, the bind indices and the cursor offsets must stay
 * aligned. An inserted row's new id is written back through updateKeyAfterInsert, and attachEntity
 * gives each managed entity this DAO's session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import converters.ObjectTypeIdConverter;
import converters.TypeOfConverter;
import converters.WinePreferenceGroupConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_WINE_PREFERENCE".
 */
public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name; the ordinal equals the column's position in createTable and its cursor offset. Id
         * is the only property flagged as key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ObjectId = new Property(2, long.class, "objectId", false, "OBJECT_ID");
        /**
         * The converted properties are typed String because the column holds text, while the
         * entity itself carries ObjectTypeId, TypeOf and WinePreferenceGroup values.
         */
        public final static Property ObjectTypeId = new Property(3, String.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property TypeOf = new Property(4, String.class, "typeOf", false, "TYPE_OF");
        public final static Property WinePreferenceGroup = new Property(5, String.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
    }

    /**
     * Stays null when the single-argument constructor is used, so attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter per converted column, shared by bindValues and both readEntity methods:
     * toDatabaseValue on the way in, toEntityProperty on the way out.
     */
    private final ObjectTypeIdConverter objectTypeIdConverter = new ObjectTypeIdConverter();
    private final TypeOfConverter typeOfConverter = new TypeOfConverter();
    private final WinePreferenceGroupConverter winePreferenceGroupConverter = new WinePreferenceGroupConverter();

    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }

    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only USER_ID and OBJECT_ID are NOT NULL, matching the primitive long fields that
        // bindValues always binds. Declaring _id as INTEGER PRIMARY KEY lets SQLite assign a row
        // id when no id is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"OBJECT_ID\" INTEGER NOT NULL," + // 2: objectId
                "\"OBJECT_TYPE_ID\" TEXT," + // 3: objectTypeId
                "\"TYPE_OF\" TEXT," + // 4: typeOf
                "\"WINE_PREFERENCE_GROUP\" TEXT);"); // 5: winePreferenceGroup
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so the insert gets a new row id from SQLite.
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getObjectId());

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(4, objectTypeIdConverter.toDatabaseValue(objectTypeId));
        }

        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(5, typeOfConverter.toDatabaseValue(typeOf));
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(6, winePreferenceGroupConverter.toDatabaseValue(winePreferenceGroup));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindLong(2, entity.getUserId());

        stmt.bindLong(3, entity.getObjectId());

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(4, objectTypeIdConverter.toDatabaseValue(objectTypeId));
        }

        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(5, typeOfConverter.toDatabaseValue(typeOf));
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(6, winePreferenceGroupConverter.toDatabaseValue(winePreferenceGroup));
        }
    }

    @Override
    protected final void attachEntity(UserWinePreference entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        UserWinePreference entity = new UserWinePreference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // objectId
            cursor.isNull(offset + 3) ? null : objectTypeIdConverter.toEntityProperty(cursor.getString(offset + 3)), // objectTypeId
            cursor.isNull(offset + 4) ? null : typeOfConverter.toEntityProperty(cursor.getString(offset + 4)), // typeOf
            cursor.isNull(offset + 5) ? null : winePreferenceGroupConverter.toEntityProperty(cursor.getString(offset + 5)) // winePreferenceGroup
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setObjectId(cursor.getLong(offset + 2));
        entity.setObjectTypeId(cursor.isNull(offset + 3) ? null : objectTypeIdConverter.toEntityProperty(cursor.getString(offset + 3)));
        entity.setTypeOf(cursor.isNull(offset + 4) ? null : typeOfConverter.toEntityProperty(cursor.getString(offset + 4)));
        entity.setWinePreferenceGroup(cursor.isNull(offset + 5) ? null : winePreferenceGroupConverter.toEntityProperty(cursor.getString(offset + 5)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWinePreference entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWinePreference entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
