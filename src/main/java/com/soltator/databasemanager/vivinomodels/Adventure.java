package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Promotion;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A wine adventure: chapters of content the user works through, with its promotions.
 */
public class Adventure implements Serializable {

    public Long id;
    public boolean started;
    public List<Promotion> promotions;
    /** The adventure's chapters, in order (kept in the stored JSON; W1: read by AdventureRepository). */
    public List<com.soltator.databasemanager.othermodels.Chapter> chapters;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AdventureDao myDao;

    private static final long serialVersionUID = 3780272979093L;

    public Adventure() {
    }

    public Adventure(Long id, boolean started, List<Promotion> promotions) {
        this.id = id;
        this.started = started;
        this.promotions = promotions;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAdventureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    /** Kinds of items in a chapter's content, named as the backend's "type" values. */
    public enum ItemType {
        SLIDESHOW,
        ONE_VINTAGE,
        EXPLORE,
        BANNER_GRID,
        TOP_LIST_BAND,
        EXPLORE_BAND,
        EXPLORE_SHOW_DETAIL,
        FOOTER_CHALLENGE_INFO,
        IMAGE_BAND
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
