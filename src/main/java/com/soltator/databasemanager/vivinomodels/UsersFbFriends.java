/*
 * Carries one friend entry for a user: display data, follow and request flags, counts, a screen
 * number and two typed status values. UsersFbFriendsDao persists it with friend_soltatorId as the
 * primary key. Unlike the other fields, screen is a primitive int and so always has a value, 0
 * when never set. The DAO passes its session through __setDaoSession, and delete, refresh and
 * update forward to that DAO. They throw DaoException while no session is set, including after
 * deserialization, because both session fields are transient.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A friend found through a social network, with what the app knows of the follow state.
 */
public class UsersFbFriends implements Serializable {

    /**
     * Primary key; when it is null at insert, the DAO stores the row id that SQLite assigns.
     */
    private Long friend_soltatorId;
    private Long user_id;
    private String alias;
    private String icon_url;
    private Boolean featured;
    private Boolean is_following;
    /**
     * A Boolean that the DAO stores as 1 or 0, kept apart from the typed request_status below.
     */
    private Boolean follower_request_status;
    private Boolean new_friend;
    private Integer no_of_followers;
    private Integer wine_rating;
    /**
     * Primitive, so an entity built with the no-argument constructor holds 0 here, and the DAO
     * always writes it.
     */
    private int screen;
    /**
     * The DAO stores this and request_status as TEXT through converters.
     */
    private UserVisibility visibility;
    private RequestStatusType request_status;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UsersFbFriendsDao myDao;

    private static final long serialVersionUID = 848646909933105L;

    public UsersFbFriends() {
    }

    /**
     * Argument order matches the DAO's column order, friend_soltatorId first and request_status
     * last.
     */
    public UsersFbFriends(Long friend_soltatorId, Long user_id, String alias, String icon_url, Boolean featured, Boolean is_following, Boolean follower_request_status, Boolean new_friend, Integer no_of_followers, Integer wine_rating, int screen, UserVisibility visibility, RequestStatusType request_status) {
        this.friend_soltatorId = friend_soltatorId;
        this.user_id = user_id;
        this.alias = alias;
        this.icon_url = icon_url;
        this.featured = featured;
        this.is_following = is_following;
        this.follower_request_status = follower_request_status;
        this.new_friend = new_friend;
        this.no_of_followers = no_of_followers;
        this.wine_rating = wine_rating;
        this.screen = screen;
        this.visibility = visibility;
        this.request_status = request_status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also nulls myDao, which makes the active-entity methods throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUsersFbFriendsDao() : null;
    }

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    /**
     * A key set before insert is stored as given instead of a generated row id.
     */
    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public Boolean getIs_following() {
        return is_following;
    }

    public void setIs_following(Boolean is_following) {
        this.is_following = is_following;
    }

    public Boolean getFollower_request_status() {
        return follower_request_status;
    }

    public void setFollower_request_status(Boolean follower_request_status) {
        this.follower_request_status = follower_request_status;
    }

    public Boolean getNew_friend() {
        return new_friend;
    }

    public void setNew_friend(Boolean new_friend) {
        this.new_friend = new_friend;
    }

    public Integer getNo_of_followers() {
        return no_of_followers;
    }

    public void setNo_of_followers(Integer no_of_followers) {
        this.no_of_followers = no_of_followers;
    }

    public Integer getWine_rating() {
        return wine_rating;
    }

    public void setWine_rating(Integer wine_rating) {
        this.wine_rating = wine_rating;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails fast when the entity was never attached or lost its transient session in
        // serialization.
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
        // Reloads every field from the stored row that has this entity's key.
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
