package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * How a user rated wines of one grape.
 */
public class UserRatedGrape implements Serializable {

    private Long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("grape_id")
    private long grapeId;
    @SerializedName("ratings_average")
    private Float ratingsAverage;
    @SerializedName("ratings_count")
    private Integer ratingsCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRatedGrapeDao myDao;

    private static final long serialVersionUID = 2274232959678416L;

    public UserRatedGrape() {
    }

    public UserRatedGrape(Long id, long userId, long grapeId, Float ratingsAverage, Integer ratingsCount) {
        this.id = id;
        this.userId = userId;
        this.grapeId = grapeId;
        this.ratingsAverage = ratingsAverage;
        this.ratingsCount = ratingsCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserRatedGrapeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(long grapeId) {
        this.grapeId = grapeId;
    }

    public Float getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(Float ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public Integer getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(Integer ratingsCount) {
        this.ratingsCount = ratingsCount;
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
