/*
 * Holds one wine style row: its names, texts, body and acidity values, and foreign keys. Related
 * objects are loaded lazily through the DaoSession given by __setDaoSession. The region and
 * background image are cached together with the key they were loaded for, and are reloaded when
 * the key field no longer passes that check. The grape links, style facts and foods (the foods
 * through FoodToWineStyle) are each queried once by this style's id and then kept. Each relation
 * getter, when it needs to load, and each delete, refresh and update call throws DaoException
 * while no session is attached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A wine style (e.g. a regional style of a grape) with its taste structure and descriptions.
 */
public class WineStyle implements Serializable {

    private Long id;
    private String name;
    private String seo_name;
    private String varietal_name;
    private String description;
    private String blurb;
    private String country;
    /**
     * Foreign key read by getLocal_region. Changing it directly does not affect local_region until
     * that getter runs again.
     */
    private Long region_id;
    private WineType wine_type_id;
    private Integer body;
    private String body_description;
    private Integer acidity;
    /**
     * String key of the background image. setBackgroundImage fills it from WineImage's location,
     * and getBackgroundImage passes it to WineImageDao.load.
     */
    private String background_image_id;

    /**
     * Cached result of getLocal_region, valid only together with local_region__resolvedKey.
     */
    private Region local_region;

    /**
     * The region_id value that local_region was loaded for. It is transient, so after
     * deserialization it is null, and the next getLocal_region call tries to reload, which needs a
     * session again.
     */
    private transient Long local_region__resolvedKey;

    private WineImage backgroundImage;

    /**
     * The background_image_id value that backgroundImage was loaded for; like the region key, it
     * is not serialized and starts out null.
     */
    private transient String backgroundImage__resolvedKey;

    /**
     * Null until getGrapeToWineStyleList first runs; after that the stored list is returned even
     * if the rows or id change.
     */
    private List<GrapeToWineStyle> grapeToWineStyleList;

    private List<WineStyleFacts> wineStyleFactsList;

    /**
     * Filled by getFoodList through the FoodToWineStyle join table, then kept.
     */
    private List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineStyleDao myDao;

    private static final long serialVersionUID = 2289067382181558L;

    public WineStyle() {
    }

    /**
     * Sets only the column fields; the relation caches start empty and are filled by their getters
     * once a session is attached.
     */
    public WineStyle(Long id, String name, String seo_name, String varietal_name, String description, String blurb, String country, Long region_id, WineType wine_type_id, Integer body, String body_description, Integer acidity, String background_image_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.varietal_name = varietal_name;
        this.description = description;
        this.blurb = blurb;
        this.country = country;
        this.region_id = region_id;
        this.wine_type_id = wine_type_id;
        this.body = body;
        this.body_description = body_description;
        this.acidity = acidity;
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, which makes delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getWineStyleDao() : null;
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

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
        this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
        this.body_description = body_description;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Reloads when nothing has been resolved yet or when the cached key and region_id differ
        // under this != check. If region_id is null, the resolved key stays null, so the lookup
        // runs on every call.
        if (local_region__resolvedKey == null || local_region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Checked only when a load is needed, so an already cached region can still be
                // read without a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // Loaded outside the lock; the region and its key are then stored together under the
            // lock so the pair is updated as one step.
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // Keeps the foreign key consistent with the object set here: null clears region_id,
            // otherwise region_id takes the region's id.
            region_id = local_region == null ? null : local_region.getId();
            // Marking the new key as resolved stops the next getLocal_region call from loading
            // again what was just set.
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same cache test as in getLocal_region, applied to the String key background_image_id.
        if (backgroundImage__resolvedKey == null || backgroundImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // The image's location serves as its key, matching what getBackgroundImage passes to
            // load.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GrapeToWineStyle> getGrapeToWineStyleList() {
        // The query runs only while the field is null, so a list once stored is returned from then
        // on.
        if (grapeToWineStyleList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeToWineStyleDao targetDao = daoSession.getGrapeToWineStyleDao();
            // Selects each GrapeToWineStyle whose StyleId equals this style's id.
            List<GrapeToWineStyle> grapeToWineStyleListNew = targetDao.queryBuilder().where(GrapeToWineStyleDao.Properties.StyleId.eq(id)).list();
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list in the meantime,
                // that list is kept and this query result is dropped, so callers share one list
                // instance.
                if (grapeToWineStyleList == null) {
                    grapeToWineStyleList = grapeToWineStyleListNew;
                }
            }
        }
        return grapeToWineStyleList;
    }

    /**
     * To-many relationship, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<WineStyleFacts> getWineStyleFactsList() {
        if (wineStyleFactsList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleFactsDao targetDao = daoSession.getWineStyleFactsDao();
            // Selects the WineStyleFacts rows whose Style_id equals this style's id, with the same
            // load-once caching as the grape list.
            List<WineStyleFacts> wineStyleFactsListNew = targetDao.queryBuilder().where(WineStyleFactsDao.Properties.Style_id.eq(id)).list();
            synchronized (this) {
                if (wineStyleFactsList == null) {
                    wineStyleFactsList = wineStyleFactsListNew;
                }
            }
        }
        return wineStyleFactsList;
    }

    /**
     * To-many relationship through FoodToWineStyle, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Food> getFoodList() {
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            org.greenrobot.greendao.query.QueryBuilder<Food> queryBuilder = targetDao.queryBuilder();
            // Joins Food.Id to FoodToWineStyle.FoodId and keeps the rows whose StyleId is this
            // style's id, which yields the foods linked to this style.
            queryBuilder.join(FoodDao.Properties.Id, FoodToWineStyle.class, FoodToWineStyleDao.Properties.FoodId)
                    .where(FoodToWineStyleDao.Properties.StyleId.eq(id));
            List<Food> foodListNew = queryBuilder.list();
            synchronized (this) {
                // As with the other lists, if two threads load at once, the first result stored
                // wins.
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Needs an attached session, because myDao is set only through __setDaoSession.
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
