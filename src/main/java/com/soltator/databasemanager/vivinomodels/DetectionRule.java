package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * The session and DAO fields are transient, so a deserialized copy is detached. Its delete,
 * refresh and update throw until a DAO attaches it again.
 */
public class DetectionRule implements Serializable {

    private String alias;

    private FlavorGroup flavor_group;

    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient DetectionRuleDao myDao;

    /**
     * Keep this value fixed. Changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 2226472456722776147L;

    public DetectionRule() {
    }

    public DetectionRule(String alias, FlavorGroup flavor_group) {
        this.alias = alias;
        this.flavor_group = flavor_group;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so the active-entity methods below throw instead of
        // acting on a stale DAO.
        myDao = daoSession != null ? daoSession.getDetectionRuleDao() : null;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public FlavorGroup getFlavor_group() {
        return flavor_group;
    }

    public void setFlavor_group(FlavorGroup flavor_group) {
        this.flavor_group = flavor_group;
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
