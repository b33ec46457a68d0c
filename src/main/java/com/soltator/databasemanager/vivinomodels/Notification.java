/*
 * Holds one notification row whose parameters_id and status_id point at rows handled by
 * NotificationParametersDao and NotificationStatusDao. The related objects are loaded lazily
 * through the DaoSession that NotificationDao attaches, and each is cached together with the key
 * it was loaded for, so a changed key triggers a fresh load. The setters for the related objects
 * update the matching foreign key at the same time. delete, refresh and update forward to
 * NotificationDao and throw DaoException until the entity has been attached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * A notification received by the user.
 */
public class Notification implements Serializable {

    private Long id;
    private String type;
    private Date created_at;
    private Long parameters_id;
    private Long status_id;

    private NotificationParameters parameters;

    /**
     * Key the cached parameters were loaded for; being transient it is null after deserialization,
     * so the next getParameters goes back to the DAO and needs a session again.
     */
    private transient Long parameters__resolvedKey;

    private NotificationStatus status;

    /**
     * Plays the same role for status that parameters__resolvedKey plays for parameters.
     */
    private transient Long status__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationDao myDao;

    /**
     * Java serialization checks this number, so changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 2808466971375643L;

    public Notification() {
    }

    /**
     * Takes only the foreign key ids; the related objects are loaded later on first access.
     */
    public Notification(Long id, String type, Date created_at, Long parameters_id, Long status_id) {
        this.id = id;
        this.type = type;
        this.created_at = created_at;
        this.parameters_id = parameters_id;
        this.status_id = status_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, refresh, update and the lazy
        // getters throw DaoException.
        myDao = daoSession != null ? daoSession.getNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Long getParameters_id() {
        return parameters_id;
    }

    public void setParameters_id(Long parameters_id) {
        this.parameters_id = parameters_id;
    }

    public Long getStatus_id() {
        return status_id;
    }

    public void setStatus_id(Long status_id) {
        this.status_id = status_id;
    }

    /** To-one relationship, resolved on first access. */
    public NotificationParameters getParameters() {
        Long __key = this.parameters_id;
        // Reloads when nothing is cached or when the key object differs from the one last loaded;
        // e.g. after setParameters_id(9) on an entity cached for key 4, the next call loads row 9.
        // With a null key the cached key stays null, so every call goes back to the DAO.
        if (parameters__resolvedKey == null || parameters__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationParametersDao targetDao = daoSession.getNotificationParametersDao();
            NotificationParameters parametersNew = targetDao.load(__key);
            // The loaded object and its key are stored together under the entity's lock, pairing
            // the object with the key it came from.
            synchronized (this) {
                parameters = parametersNew;
                parameters__resolvedKey = __key;
            }
        }
        return parameters;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setParameters(NotificationParameters parameters) {
        synchronized (this) {
            this.parameters = parameters;
            // The foreign key is taken from the given object, so that object needs an id for the
            // link to be stored; passing null clears the link.
            parameters_id = parameters == null ? null : parameters.getId();
            // Marking the key as resolved lets the next getParameters return this object without a
            // database load.
            parameters__resolvedKey = parameters_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationStatus getStatus() {
        Long __key = this.status_id;
        if (status__resolvedKey == null || status__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationStatusDao targetDao = daoSession.getNotificationStatusDao();
            NotificationStatus statusNew = targetDao.load(__key);
            synchronized (this) {
                status = statusNew;
                status__resolvedKey = __key;
            }
        }
        return status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setStatus(NotificationStatus status) {
        synchronized (this) {
            this.status = status;
            // As in setParameters, the key follows the given status's id, or becomes null.
            status_id = status == null ? null : status.getId();
            status__resolvedKey = status_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
        myDao.update(this);
    }

}
