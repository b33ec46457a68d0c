package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * How a user rated wines of one region.
 */
public class UserRatedRegion implements Serializable {

    private Long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("region_id")
    public long regionId;
    @SerializedName("ratings_average")
    private Float ratingsAverage;
    @SerializedName("ratings_count")
    private Integer ratingsCount;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRatedRegionDao myDao;

    private static final long serialVersionUID = 3391675164994975L;

    public UserRatedRegion() {
    }

    public UserRatedRegion(Long id, long userId, long regionId, Float ratingsAverage, Integer ratingsCount) {
        this.id = id;
        this.userId = userId;
        this.regionId = regionId;
        this.ratingsAverage = ratingsAverage;
        this.ratingsCount = ratingsCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserRatedRegionDao() : null;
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

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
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
