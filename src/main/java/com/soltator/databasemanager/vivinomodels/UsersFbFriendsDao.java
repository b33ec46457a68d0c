/*
 * Maps UsersFbFriends entities to the thirteen-column USERS_FB_FRIENDS table for greenDAO's
 * AbstractDao, keyed by FRIEND_SOLTATOR_ID rather than _id. Writes go through bindValues, which
 * puts each field at statement index ordinal+1, turns Booleans into 1 or 0, and turns visibility
 * and request status into TEXT through converters. Reads go through readEntity, which takes column
 * offset+ordinal and reverses those mappings. The createTable column order, the Properties
 * ordinals, the bind indices and the cursor offsets must all agree. After an insert the assigned
 * row id becomes friend_soltatorId, and attachEntity passes this DAO's session to each managed
 * entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import converters.RequestStatusTypeConverter;
import converters.UserVisibilityConverter;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERS_FB_FRIENDS".
 */
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key column. With the INTEGER PRIMARY KEY declaration below it is SQLite's row
         * id, so a null value at insert gets a generated one.
         */
        public final static Property Friend_soltatorId = new Property(0, Long.class, "friend_soltatorId", true, "FRIEND_SOLTATOR_ID");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public final static Property Icon_url = new Property(3, String.class, "icon_url", false, "ICON_URL");
        /**
         * The four Boolean properties map to INTEGER columns holding 1 or 0.
         */
        public final static Property Featured = new Property(4, Boolean.class, "featured", false, "FEATURED");
        public final static Property Is_following = new Property(5, Boolean.class, "is_following", false, "IS_FOLLOWING");
        public final static Property Follower_request_status = new Property(6, Boolean.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property New_friend = new Property(7, Boolean.class, "new_friend", false, "NEW_FRIEND");
        public final static Property No_of_followers = new Property(8, Integer.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        public final static Property Wine_rating = new Property(9, Integer.class, "wine_rating", false, "WINE_RATING");
        /**
         * Screen is the sole primitive property, and its column is the sole NOT NULL one.
         */
        public final static Property Screen = new Property(10, int.class, "screen", false, "SCREEN");
        /**
         * Typed String because the column holds the converters' text form, not the entity's
         * UserVisibility or RequestStatusType.
         */
        public final static Property Visibility = new Property(11, String.class, "visibility", false, "VISIBILITY");
        public final static Property Request_status = new Property(12, String.class, "request_status", false, "REQUEST_STATUS");
    }

    /**
     * Null with the single-argument constructor. Attached entities then get no session, and their
     * delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * The converter instances are reused for every row, in both directions.
     */
    private final UserVisibilityConverter visibilityConverter = new UserVisibilityConverter();
    private final RequestStatusTypeConverter request_statusConverter = new RequestStatusTypeConverter();

    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }

    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except SCREEN may be NULL; SCREEN matches the int field that bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"FRIEND_SOLTATOR_ID\" INTEGER PRIMARY KEY," + // 0: friend_soltatorId
                "\"USER_ID\" INTEGER," + // 1: user_id
                "\"ALIAS\" TEXT," + // 2: alias
                "\"ICON_URL\" TEXT," + // 3: icon_url
                "\"FEATURED\" INTEGER," + // 4: featured
                "\"IS_FOLLOWING\" INTEGER," + // 5: is_following
                "\"FOLLOWER_REQUEST_STATUS\" INTEGER," + // 6: follower_request_status
                "\"NEW_FRIEND\" INTEGER," + // 7: new_friend
                "\"NO_OF_FOLLOWERS\" INTEGER," + // 8: no_of_followers
                "\"WINE_RATING\" INTEGER," + // 9: wine_rating
                "\"SCREEN\" INTEGER NOT NULL," + // 10: screen
                "\"VISIBILITY\" TEXT," + // 11: visibility
                "\"REQUEST_STATUS\" TEXT);"); // 12: request_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();

        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(1, friend_soltatorId);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }

        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(5, featured ? 1L: 0L);
        }

        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(6, is_following ? 1L: 0L);
        }

        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(7, follower_request_status ? 1L: 0L);
        }

        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(8, new_friend ? 1L: 0L);
        }

        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(9, no_of_followers);
        }

        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(10, wine_rating);
        }

        // Always bound, so a friend saved without ever setting screen still stores 0.
        stmt.bindLong(11, entity.getScreen());

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Only non-null values go through the converter, so toDatabaseValue never receives
            // null here.
            stmt.bindString(12, visibilityConverter.toDatabaseValue(visibility));
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(13, request_statusConverter.toDatabaseValue(request_status));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        stmt.clearBindings();

        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(1, friend_soltatorId);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(4, icon_url);
        }

        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(5, featured ? 1L: 0L);
        }

        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(6, is_following ? 1L: 0L);
        }

        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(7, follower_request_status ? 1L: 0L);
        }

        Boolean new_friend = entity.getNew_friend();
        if (new_friend != null) {
            stmt.bindLong(8, new_friend ? 1L: 0L);
        }

        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(9, no_of_followers);
        }

        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(10, wine_rating);
        }

        stmt.bindLong(11, entity.getScreen());

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibilityConverter.toDatabaseValue(visibility));
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(13, request_statusConverter.toDatabaseValue(request_status));
        }
    }

    @Override
    protected final void attachEntity(UsersFbFriends entity) {
        // The base class handles the entity first, then the entity gets the session its
        // active-entity methods reach through myDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        UsersFbFriends entity = new UsersFbFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // friend_soltatorId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon_url
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // featured
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // is_following
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // follower_request_status
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // new_friend
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // no_of_followers
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // wine_rating
            cursor.getInt(offset + 10), // screen
            cursor.isNull(offset + 11) ? null : visibilityConverter.toEntityProperty(cursor.getString(offset + 11)), // visibility
            cursor.isNull(offset + 12) ? null : request_statusConverter.toEntityProperty(cursor.getString(offset + 12)) // request_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        entity.setFriend_soltatorId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeatured(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIs_following(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setFollower_request_status(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setNew_friend(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setNo_of_followers(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setWine_rating(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setScreen(cursor.getInt(offset + 10));
        entity.setVisibility(cursor.isNull(offset + 11) ? null : visibilityConverter.toEntityProperty(cursor.getString(offset + 11)));
        entity.setRequest_status(cursor.isNull(offset + 12) ? null : request_statusConverter.toEntityProperty(cursor.getString(offset + 12)));
     }

    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        entity.setFriend_soltatorId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersFbFriends entity) {
        if(entity != null) {
            return entity.getFriend_soltatorId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        return entity.getFriend_soltatorId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
