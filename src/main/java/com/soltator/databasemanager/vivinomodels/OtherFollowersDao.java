/*
 * Maps OtherFollowers objects to the OTHER_FOLLOWERS table for greenDAO's AbstractDao. createTable
 * and dropTable manage the table, bindValues writes id, user_id, follower_id and type into
 * parameters 1 to 4, and readEntity builds or refills an entity from a cursor row starting at a
 * column offset. The FollowersType enum is not stored directly: one FollowersTypeConverter
 * instance turns it into text on write and back on read, and a null type stays a NULL column.
 * Inserts copy the new row id into the entity's id, and attachEntity passes the session on so the
 * entity's own delete, refresh and update reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.FollowersType;
import converters.FollowersTypeConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OTHER_FOLLOWERS".
 */
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";

    /**
     * Properties of entity OtherFollowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Follower_id = new Property(2, Long.class, "follower_id", false, "FOLLOWER_ID");
        /**
         * Declared as String because the column holds the converter's text form, not the enum, so
         * query values against it must use that text.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    /**
     * Null when built with the config-only constructor, in which case attachEntity gives entities
     * a null session and their row methods throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods so that
     * writes and reads use the same mapping.
     */
    private final FollowersTypeConverter typeConverter = new FollowersTypeConverter();

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }

    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"FOLLOWER_ID\" INTEGER," + // 2: follower_id
                "\"TYPE\" TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_FOLLOWERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // Clearing is needed because the statement is reused: any null field below is skipped and
        // must end up NULL rather than keep a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        Long follower_id = entity.getFollower_id();
        if (follower_id != null) {
            stmt.bindLong(3, follower_id);
        }

        FollowersType type = entity.getType();
        if (type != null) {
            // Parameter index 4 is the TYPE column, and the converter's output is bound as text.
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        Long follower_id = entity.getFollower_id();
        if (follower_id != null) {
            stmt.bindLong(3, follower_id);
        }

        FollowersType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, typeConverter.toDatabaseValue(type));
        }
    }

    @Override
    protected final void attachEntity(OtherFollowers entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 3 follow the Properties ordinals, and a NULL TYPE cell skips the converter
        // and yields a null type.
        OtherFollowers entity = new OtherFollowers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // follower_id
            cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFollower_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : typeConverter.toEntityProperty(cursor.getString(offset + 3)));
     }

    @Override
    protected final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore SQLite's row id, so an entity inserted with a
        // null id receives the assigned value here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherFollowers entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OtherFollowers entity) {
        // Expects a non-null entity, while getKey returns null for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
