package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * How the signed-in user relates to another user; the key is the other user's id.
 */
public class UserRelationship implements Serializable {

    private Long id;
    private boolean is_followed_by_me;
    private boolean follow_requested;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    private static final long serialVersionUID = 3635202535574893L;

    public UserRelationship() {
    }

    public UserRelationship(Long id, boolean is_followed_by_me, boolean follow_requested) {
        this.id = id;
        this.is_followed_by_me = is_followed_by_me;
        this.follow_requested = follow_requested;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(boolean follow_requested) {
        this.follow_requested = follow_requested;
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
