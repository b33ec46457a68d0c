package com.soltator.databasemanager.vivinomodels;

import bands.BandType;
import java.io.Serializable;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * How often and when the user used one band of the market page.
 */
public class WineBandInteraction implements Serializable {

    private Long id;
    private BandType viewType;
    private Integer weight;
    private Date lastInteracted;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineBandInteractionDao myDao;

    private static final long serialVersionUID = 3591734811172112L;

    public WineBandInteraction() {
    }

    public WineBandInteraction(Long id, BandType viewType, Integer weight, Date lastInteracted) {
        this.id = id;
        this.viewType = viewType;
        this.weight = weight;
        this.lastInteracted = lastInteracted;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineBandInteractionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BandType getViewType() {
        return viewType;
    }

    public void setViewType(BandType viewType) {
        this.viewType = viewType;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Date getLastInteracted() {
        return lastInteracted;
    }

    public void setLastInteracted(Date lastInteracted) {
        this.lastInteracted = lastInteracted;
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
