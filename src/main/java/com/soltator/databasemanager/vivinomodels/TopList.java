/*
 * Holds one top-list row with two lazily loaded to-one relations: author_id points to a User and
 * image_id to a WineImage. Each relation getter compares the current key with the key it last
 * resolved, loads the target through the attached DaoSession only when they differ, and caches the
 * result together with that key under the object's lock. The relation setters work the other way,
 * writing the target's key into the key field. A DaoSession must be attached before either
 * relation getter or delete, refresh or update is called, or they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A top list of wines, written by an author, for a country and state.
 */
public class TopList implements Serializable {

    private Long id;
    private String name;
    private String seo_name;
    private String description;
    private String country;
    private String state;
    private Integer level;
    /**
     * Key of the User returned by getLocalAuthor; changing it through setAuthor_id makes the next
     * getLocalAuthor load again.
     */
    private Long author_id;
    private String image_id;

    /**
     * Cached relation target, reused only while localAuthor__resolvedKey matches author_id.
     */
    private User localAuthor;

    /**
     * Transient, like daoSession, so after deserialization it is null and the first getLocalAuthor
     * reloads, which then needs a session attached again.
     */
    private transient Long localAuthor__resolvedKey;

    private WineImage wineImage;

    /**
     * A String key: image_id is loaded as a WineImage key, and setWineImage fills it from the
     * image's location.
     */
    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TopListDao myDao;

    private static final long serialVersionUID = 2402870216589033L;

    public TopList() {
    }

    public TopList(Long id, String name, String seo_name, String description, String country, String state, Integer level, Long author_id, String image_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.description = description;
        this.country = country;
        this.state = state;
        this.level = level;
        this.author_id = author_id;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw until a session is
        // attached.
        myDao = daoSession != null ? daoSession.getTopListDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getLocalAuthor() {
        Long __key = this.author_id;
        // Example: author_id is 7 and nothing is resolved yet, so User 7 is loaded and cached with
        // key 7; a later call with the same key object returns the cache without a query.
        if (localAuthor__resolvedKey == null || localAuthor__resolvedKey != __key) {
            // The session is read once into a local so the null check and the lookup use the same
            // value.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock; only the two assignments below are locked, so the
            // cached user and its key always change together.
            User localAuthorNew = targetDao.load(__key);
            synchronized (this) {
                localAuthor = localAuthorNew;
                localAuthor__resolvedKey = __key;
            }
        }
        return localAuthor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocalAuthor(User localAuthor) {
        synchronized (this) {
            this.localAuthor = localAuthor;
            // A null author clears author_id too, and the resolved key is set to the new id so the
            // next getLocalAuthor returns this object without a load.
            author_id = localAuthor == null ? null : localAuthor.getId();
            localAuthor__resolvedKey = author_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Same caching as getLocalAuthor, keyed by the image_id string instead of a Long.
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
            // The image's location becomes image_id, so a later getWineImage finds the key already
            // resolved and returns this image.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession; until a non-null session is attached, delete,
        // refresh and update all fail here.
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
