package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Join row: a grape typical of a wine style.
 */
public class GrapeToWineStyle {

    private Long id;
    private Long grapeId;
    private Long styleId;

    private Grape grape;

    private transient Long grape__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GrapeToWineStyleDao myDao;

    public GrapeToWineStyle() {
    }

    public GrapeToWineStyle(Long id, Long grapeId, Long styleId) {
        this.id = id;
        this.grapeId = grapeId;
        this.styleId = styleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGrapeToWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getStyleId() {
        return styleId;
    }

    public void setStyleId(Long styleId) {
        this.styleId = styleId;
    }

    /** To-one relationship, resolved on first access. */
    public Grape getGrape() {
        Long __key = this.grapeId;
        if (grape__resolvedKey == null || grape__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            Grape grapeNew = targetDao.load(__key);
            synchronized (this) {
                grape = grapeNew;
                grape__resolvedKey = __key;
            }
        }
        return grape;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setGrape(Grape grape) {
        synchronized (this) {
            this.grape = grape;
            grapeId = grape == null ? null : grape.getId();
            grape__resolvedKey = grapeId;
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
