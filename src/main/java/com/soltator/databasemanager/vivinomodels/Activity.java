package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import org.greenrobot.greendao.DaoException;

/**
 * One feed activity (a user did something to an object), kept so the feed shows offline.
 */
public class Activity {

    private Long id;
    private Long subject_id;
    private ActivityObjectType object_type;
    private Long object_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    public Activity() {
    }

    public Activity(Long id, Long subject_id, ActivityObjectType object_type, Long object_id) {
        this.id = id;
        this.subject_id = subject_id;
        this.object_type = object_type;
        this.object_id = object_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public Long getObject_id() {
        return object_id;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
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
