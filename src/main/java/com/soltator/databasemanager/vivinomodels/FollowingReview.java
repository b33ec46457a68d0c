package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Links a wine to a review written by someone the user follows.
 */
public class FollowingReview {

    private Long id;
    private Long wineId;
    private Long reviewId;

    private Review review;

    private transient Long review__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FollowingReviewDao myDao;

    public FollowingReview() {
    }

    public FollowingReview(Long id, Long wineId, Long reviewId) {
        this.id = id;
        this.wineId = wineId;
        this.reviewId = reviewId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFollowingReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }

    public Long getReviewId() {
        return reviewId;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    /** To-one relationship, resolved on first access. */
    public Review getReview() {
        Long __key = this.reviewId;
        if (review__resolvedKey == null || review__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review reviewNew = targetDao.load(__key);
            synchronized (this) {
                review = reviewNew;
                review__resolvedKey = __key;
            }
        }
        return review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview(Review review) {
        synchronized (this) {
            this.review = review;
            reviewId = review == null ? null : review.getLocal_id();
            review__resolvedKey = reviewId;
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
