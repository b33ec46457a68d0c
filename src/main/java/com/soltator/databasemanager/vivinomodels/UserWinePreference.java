/*
 * Stores a user's wine preference both as a greenDAO entity and as a Gson-mapped object.
 * @SerializedName maps snake_case JSON keys onto the camelCase fields, while id has no annotation
 * and maps by its field name. id is nullable, but userId and objectId are primitives that default
 * to 0 when absent. delete, refresh and update forward to the DAO set through __setDaoSession and
 * throw DaoException while the entity is detached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A user's like or dislike of a style, region or grape.
 */
public class UserWinePreference implements Serializable {

    private Long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("object_id")
    private long objectId;
    @SerializedName("object_type_id")
    private ObjectTypeId objectTypeId;
    @SerializedName("type_of")
    private TypeOf typeOf;
    @SerializedName("wine_preference_group")
    private WinePreferenceGroup winePreferenceGroup;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWinePreferenceDao myDao;

    private static final long serialVersionUID = 400410796228791L;

    public UserWinePreference() {
    }

    /**
     * The argument order follows the field order; the session is not set here.
     */
    public UserWinePreference(Long id, long userId, long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, WinePreferenceGroup winePreferenceGroup) {
        this.id = id;
        this.userId = userId;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.winePreferenceGroup = winePreferenceGroup;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears myDao, detaching the entity again.
        myDao = daoSession != null ? daoSession.getUserWinePreferenceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public ObjectTypeId getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(ObjectTypeId objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public TypeOf getTypeOf() {
        return typeOf;
    }

    public void setTypeOf(TypeOf typeOf) {
        this.typeOf = typeOf;
    }

    public WinePreferenceGroup getWinePreferenceGroup() {
        return winePreferenceGroup;
    }

    public void setWinePreferenceGroup(WinePreferenceGroup winePreferenceGroup) {
        this.winePreferenceGroup = winePreferenceGroup;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast with DaoException when no session has been attached, for example on an
        // instance built by Gson.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from its stored row.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current fields back to the stored row.
        myDao.update(this);
    }

}
