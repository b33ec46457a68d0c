package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FollowersType;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * Another user's followers or followings as seen by the signed-in user.
 */
public class OtherFollowers implements Serializable {

    private Long id;
    private Long user_id;
    private Long follower_id;
    private FollowersType type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OtherFollowersDao myDao;

    private static final long serialVersionUID = 2706002438982967L;

    public OtherFollowers() {
    }

    public OtherFollowers(Long id, Long user_id, Long follower_id, FollowersType type) {
        this.id = id;
        this.user_id = user_id;
        this.follower_id = follower_id;
        this.type = type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOtherFollowersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getFollower_id() {
        return follower_id;
    }

    public void setFollower_id(Long follower_id) {
        this.follower_id = follower_id;
    }

    public FollowersType getType() {
        return type;
    }

    public void setType(FollowersType type) {
        this.type = type;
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
