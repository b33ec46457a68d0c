package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A critic's score for a vintage.
 */
public class WineCriticReview implements Serializable {

    private Long id;
    private Long vintageId;
    private Long criticId;
    private Integer score;
    private String text;

    private WineCritic critic;

    private transient Long critic__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineCriticReviewDao myDao;

    private static final long serialVersionUID = 1645507854508759L;

    public WineCriticReview() {
    }

    public WineCriticReview(Long id, Long vintageId, Long criticId, Integer score, String text) {
        this.id = id;
        this.vintageId = vintageId;
        this.criticId = criticId;
        this.score = score;
        this.text = text;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineCriticReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getCriticId() {
        return criticId;
    }

    public void setCriticId(Long criticId) {
        this.criticId = criticId;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** To-one relationship, resolved on first access. */
    public WineCritic getCritic() {
        Long __key = this.criticId;
        if (critic__resolvedKey == null || critic__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineCriticDao targetDao = daoSession.getWineCriticDao();
            WineCritic criticNew = targetDao.load(__key);
            synchronized (this) {
                critic = criticNew;
                critic__resolvedKey = __key;
            }
        }
        return critic;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCritic(WineCritic critic) {
        synchronized (this) {
            this.critic = critic;
            criticId = critic == null ? null : critic.getId();
            critic__resolvedKey = criticId;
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
