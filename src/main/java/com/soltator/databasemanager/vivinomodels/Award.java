package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * An award a wine won at a competition.
 */
public class Award {

    private Long id;
    private Long competition_id;
    private Long wine_id;
    private Long vintage_id;
    private String name;

    private Competition competition;

    private transient Long competition__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AwardDao myDao;

    public Award() {
    }

    public Award(Long id, Long competition_id, Long wine_id, Long vintage_id, String name) {
        this.id = id;
        this.competition_id = competition_id;
        this.wine_id = wine_id;
        this.vintage_id = vintage_id;
        this.name = name;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getAwardDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(Long competition_id) {
        this.competition_id = competition_id;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** To-one relationship, resolved on first access. */
    public Competition getCompetition() {
        Long __key = this.competition_id;
        if (competition__resolvedKey == null || competition__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CompetitionDao targetDao = daoSession.getCompetitionDao();
            Competition competitionNew = targetDao.load(__key);
            synchronized (this) {
                competition = competitionNew;
                competition__resolvedKey = __key;
            }
        }
        return competition;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCompetition(Competition competition) {
        synchronized (this) {
            this.competition = competition;
            competition_id = competition == null ? null : competition.getId();
            competition__resolvedKey = competition_id;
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
