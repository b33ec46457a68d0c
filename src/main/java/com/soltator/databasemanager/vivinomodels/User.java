/*
 * Stores a user profile as a greenDAO entity: the constructor and the setters fill plain column
 * fields, and three to-one relations are loaded from the database on first access. `UserDao` calls
 * `__setDaoSession` when it attaches the entity, and that supplies both the session used to load
 * relations and the DAO used by `delete`, `refresh` and `update`. Until a session is set, every
 * relation getter and active operation throws `DaoException`. Statistics and relationship are
 * looked up by this user's own `id`, and the image is looked up by `image_id`.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.UserVisibility;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A user profile (the signed-in one or another), with statistics and relationship keyed by its id.
 */
public class User implements Serializable {

    private Long id;
    private String alias;
    private String first_name;
    private String last_name;
    private String seo_name;
    private String bio;
    private String website;
    private String image_id;
    private Boolean is_featured;
    private Integer purchase_order_count;
    private UserVisibility visibility;
    private Address address;
    private RankingItem ranking;

    /**
     * Cached statistics object, set by `getUserStatistics` or `setUserStatistics`.
     */
    private UserStatistics userStatistics;

    /**
     * The key the cached statistics were loaded or set for. A null value forces the next getter
     * call to query the database. It is transient, so a deserialized copy always reloads.
     */
    private transient Long userStatistics__resolvedKey;

    private UserRelationship userRelationship;

    private transient Long userRelationship__resolvedKey;

    private WineImage wineImage;

    /**
     * Holds a `String` rather than a `Long` because the image relation is keyed by `image_id`, not
     * by `id`.
     */
    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserDao myDao;

    /**
     * Fixes the serialized form for `Serializable`. The transient session, DAO and resolved keys
     * are not written, so a deserialized user is detached until it is attached again.
     */
    private static final long serialVersionUID = 765559407671346L;

    public User() {
    }

    /**
     * Sets only the column fields. The cached relations and the session stay null, so relations
     * load lazily once the entity is attached.
     */
    public User(Long id, String alias, String first_name, String last_name, String seo_name, String bio, String website, String image_id, Boolean is_featured, Integer purchase_order_count, UserVisibility visibility, Address address, RankingItem ranking) {
        this.id = id;
        this.alias = alias;
        this.first_name = first_name;
        this.last_name = last_name;
        this.seo_name = seo_name;
        this.bio = bio;
        this.website = website;
        this.image_id = image_id;
        this.is_featured = is_featured;
        this.purchase_order_count = purchase_order_count;
        this.visibility = visibility;
        this.address = address;
        this.ranking = ranking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears `myDao`, which makes `delete`, `refresh` and `update` throw.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Boolean getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(Boolean is_featured) {
        this.is_featured = is_featured;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public RankingItem getRanking() {
        return ranking;
    }

    public void setRanking(RankingItem ranking) {
        this.ranking = ranking;
    }

    /** To-one relationship, resolved on first access. */
    public UserStatistics getUserStatistics() {
        // The current `id` is read once, so the load and the recorded key use the same value even
        // if `id` changes while the load runs.
        Long __key = this.id;
        if (userStatistics__resolvedKey == null || userStatistics__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            // A loaded object without a session cannot resolve relations, so this fails fast
            // instead of returning a stale or null value.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserStatisticsDao targetDao = daoSession.getUserStatisticsDao();
            UserStatistics userStatisticsNew = targetDao.load(__key);
            // The load runs outside the lock, but the object and its key are published together,
            // so another thread never sees a new object paired with the old key.
            synchronized (this) {
                userStatistics = userStatisticsNew;
                userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // This overwrites the user's own `id` with the statistics' id, and a null argument
            // sets `id` to null. Because the relationship is keyed by the same `id` field, this
            // also changes what `getUserRelationship` loads next.
            id = userStatistics == null ? null : userStatistics.getId();
            // Recording the key here lets the next `getUserStatistics` call return the given
            // object without a database query.
            userStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserRelationship getUserRelationship() {
        // This uses the same `id` as the statistics relation, so both to-one relations share the
        // user's primary key.
        Long __key = this.id;
        if (userRelationship__resolvedKey == null || userRelationship__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRelationshipDao targetDao = daoSession.getUserRelationshipDao();
            UserRelationship userRelationshipNew = targetDao.load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
                userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Like `setUserStatistics`, this rewrites `id`, so setting a relationship changes the
            // key used for statistics lookups and for row updates.
            id = userRelationship == null ? null : userRelationship.getId();
            userRelationship__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // The image is found by `image_id`, so changing `image_id` through its setter makes the
        // next call load a different image.
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The image's location becomes `image_id`. For example, setting an image whose
            // location is "abc" stores "abc" as both `image_id` and the resolved key.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The same guard is used by `refresh` and `update`. An entity is attached when it is
        // loaded or inserted through `UserDao`, not when it is built with `new`.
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
