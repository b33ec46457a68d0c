package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import java.io.Serializable;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * One change of a cellar (bottles added or drunk); local_cellar_id is the vintage id.
 */
public class UserCellar implements Serializable {

    private Long id;
    private long local_cellar_id;
    private Integer count;
    private CellarHistoryType type;
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserCellarDao myDao;

    private static final long serialVersionUID = 3165334104973832L;

    public UserCellar() {
    }

    public UserCellar(Long id, long local_cellar_id, Integer count, CellarHistoryType type, Date created_at) {
        this.id = id;
        this.local_cellar_id = local_cellar_id;
        this.count = count;
        this.type = type;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserCellarDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLocal_cellar_id() {
        return local_cellar_id;
    }

    public void setLocal_cellar_id(long local_cellar_id) {
        this.local_cellar_id = local_cellar_id;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public CellarHistoryType getType() {
        return type;
    }

    public void setType(CellarHistoryType type) {
        this.type = type;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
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
