package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * What the shop offers in the user's market.
 */
public class MarketSettings {

    private Long id;
    private boolean has_vc;
    private boolean has_deals;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MarketSettingsDao myDao;

    public MarketSettings() {
    }

    public MarketSettings(Long id, boolean has_vc, boolean has_deals) {
        this.id = id;
        this.has_vc = has_vc;
        this.has_deals = has_deals;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMarketSettingsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getHas_vc() {
        return has_vc;
    }

    public void setHas_vc(boolean has_vc) {
        this.has_vc = has_vc;
    }

    public boolean getHas_deals() {
        return has_deals;
    }

    public void setHas_deals(boolean has_deals) {
        this.has_deals = has_deals;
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
