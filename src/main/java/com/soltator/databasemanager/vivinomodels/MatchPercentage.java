package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * How well a wine matches the user's taste, in percent, or why that is not known yet.
 */
public class MatchPercentage implements Serializable {

    public Long id;
    @SerializedName("match_percentage")
    public int matchPercentage;
    public Status status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MatchPercentageDao myDao;

    private static final long serialVersionUID = 98899614939L;

    public MatchPercentage() {
    }

    public MatchPercentage(Long id, int matchPercentage, Status status) {
        this.id = id;
        this.matchPercentage = matchPercentage;
        this.status = status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMatchPercentageDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMatchPercentage() {
        return matchPercentage;
    }

    public void setMatchPercentage(int matchPercentage) {
        this.matchPercentage = matchPercentage;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Why a match percentage can or cannot be given. */
    public enum Status {
        INSUFFICIENT_RATING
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
