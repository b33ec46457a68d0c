/*
 * Holds one region row plus a WineImage that is loaded lazily through image_id. RegionDao fills
 * the fields from a cursor and then calls __setDaoSession, which also looks up the RegionDao that
 * delete, refresh and update forward to; getWineImage uses the same session to reach WineImageDao.
 * The cached image and the key it was loaded for are always written together under the object's
 * lock, and setWineImage changes image_id and that cache in one step.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A wine region; parent_id links sub-regions to their region.
 */
public class Region implements Serializable {

    private Long id;
    private String name;
    private String seo_name;
    private String country;
    private Long parent_id;
    private Integer sub_regions_count;
    /**
     * Key of the related WineImage; setWineImage fills it from the image's getLocation, so it
     * holds that value rather than a numeric id.
     */
    private String image_id;

    /**
     * Cached result of the last getWineImage or setWineImage, reused only while
     * wineImage__resolvedKey still matches image_id.
     */
    private WineImage wineImage;

    /**
     * The image_id value that wineImage was resolved for; being transient, it is lost on
     * deserialization, so the next getWineImage must load again and needs a DAO session to do so.
     */
    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegionDao myDao;

    private static final long serialVersionUID = 147781115342023L;

    public Region() {
    }

    /**
     * Parameter order matches the column order in RegionDao, so RegionDao.readEntity can pass the
     * cursor values straight through.
     */
    public Region(Long id, String name, String seo_name, String country, Long parent_id, Integer sub_regions_count, String image_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.country = country;
        this.parent_id = parent_id;
        this.sub_regions_count = sub_regions_count;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active delete, refresh and
        // update calls throw DaoException.
        myDao = daoSession != null ? daoSession.getRegionDao() : null;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Integer getSub_regions_count() {
        return sub_regions_count;
    }

    public void setSub_regions_count(Integer sub_regions_count) {
        this.sub_regions_count = sub_regions_count;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Loads only when nothing has been resolved yet or the key object has changed since the
        // last load; otherwise the cached image is returned without touching the database.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A Region built by hand or deserialized has no session, so relation access fails
                // here until the entity is attached.
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock; only the assignment of image and key is
            // synchronized, so other threads always see the two as a matching pair.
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
            // Passing null also clears image_id, so the next update stores NULL in IMAGE_ID.
            image_id = wineImage == null ? null : wineImage.getLocation();
            // Recording the key here makes a following getWineImage return this object without a
            // database load.
            wineImage__resolvedKey = image_id;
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
