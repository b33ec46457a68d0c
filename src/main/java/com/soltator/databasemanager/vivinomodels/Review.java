/*
 * Carries one rating with its note and language, plus ids that tie it to a user, a vintage, a user
 * vintage and an activity. Gson maps the JSON names vintage_id, user_id and activity_id onto the
 * camelCase fields through @SerializedName, while the other fields match JSON keys by their own
 * names. ReviewDao fills the fields from a cursor and calls __setDaoSession, after which delete,
 * refresh and update go through that ReviewDao. The entity has no relations, so the session serves
 * only to find its DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * A rating with its note. local_id is the device key; id is the server's once uploaded.
 */
public class Review implements Serializable {

    /**
     * Primary key in REVIEW; ReviewDao copies the SQLite rowid into it after an insert.
     */
    private Long local_id;
    /**
     * Stored in an ordinary nullable column with no unique constraint, so finding a review by it
     * takes a query on ReviewDao.Properties.Id rather than load.
     */
    private Long id;
    private Long user_vintage_id;
    @SerializedName("vintage_id")
    private Long vintageId;
    @SerializedName("user_id")
    private Long userId;
    @SerializedName("activity_id")
    private Long activityId;
    /**
     * Persisted in a REAL column; ReviewDao binds it as a double and reads it back with getFloat.
     */
    private Float rating;
    private String note;
    private String language;
    /**
     * Persisted by ReviewDao as milliseconds from Date.getTime, so it round-trips to the
     * millisecond.
     */
    private Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    private static final long serialVersionUID = 2129632740879066L;

    public Review() {
    }

    /**
     * Parameter order matches the REVIEW column order, so ReviewDao.readEntity passes cursor
     * values through in sequence.
     */
    public Review(Long local_id, Long id, Long user_vintage_id, Long vintageId, Long userId, Long activityId, Float rating, String note, String language, Date created_at) {
        this.local_id = local_id;
        this.id = id;
        this.user_vintage_id = user_vintage_id;
        this.vintageId = vintageId;
        this.userId = userId;
        this.activityId = activityId;
        this.rating = rating;
        this.note = note;
        this.language = language;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and delete, refresh and update
        // throw DaoException.
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    /**
     * Changing this on a stored review makes later update and delete address the row with the new
     * key.
     */
    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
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
