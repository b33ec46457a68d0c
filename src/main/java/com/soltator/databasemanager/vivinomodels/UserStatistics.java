/*
 * Holds six nullable counters for one record identified by id, stored in the USER_STATISTICS table
 * by UserStatisticsDao. The DAO fills the fields through the constructor or setters and attaches a
 * session with __setDaoSession. After that, delete, refresh and update forward to the DAO; on an
 * object that was never attached they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * Counters of one user; the key is the user id.
 */
public class UserStatistics implements Serializable {

    /**
     * Primary key, null until the DAO records the rowid after an insert.
     */
    private Long id;
    /**
     * Each counter is an Integer rather than int, so null can be kept apart from 0. The DAO stores
     * null as SQL NULL.
     */
    private Integer ratings_count;
    private Integer followers_count;
    private Integer followings_count;
    private Integer user_vintages_count;
    private Integer wishlist_count;
    private Integer activity_stories_count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    /**
     * The session and DAO fields are transient, so a deserialized copy arrives without them and
     * cannot use delete, refresh or update until attached again.
     */
    private static final long serialVersionUID = 764863945584960L;

    public UserStatistics() {
    }

    /**
     * The argument order matches the table's column order. UserStatisticsDao.readEntity passes
     * cursor columns offset+0 to offset+6 in this sequence.
     */
    public UserStatistics(Long id, Integer ratings_count, Integer followers_count, Integer followings_count, Integer user_vintages_count, Integer wishlist_count, Integer activity_stories_count) {
        this.id = id;
        this.ratings_count = ratings_count;
        this.followers_count = followers_count;
        this.followings_count = followings_count;
        this.user_vintages_count = user_vintages_count;
        this.wishlist_count = wishlist_count;
        this.activity_stories_count = activity_stories_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity and makes the three methods
        // below throw.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public Integer getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(Integer followings_count) {
        this.followings_count = followings_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(Integer wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    public Integer getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(Integer activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast when detached, for example on a new instance that was never attached or on a
        // deserialized copy.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the row matching this entity's id through the attached DAO.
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
        // Reloads every field from the stored row with the same id.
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
        // Writes the current field values, including null counters, back to the row with this
        // entity's id.
        myDao.update(this);
    }

}
