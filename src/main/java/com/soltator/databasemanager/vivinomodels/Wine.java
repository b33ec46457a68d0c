/*
 * Represents one wine row and lazily resolves the records it points to through the DAO session it
 * was given. Winery, region and style are loaded by the winery_id, region_id and style_id keys.
 * The light winery is loaded by this wine's own id, and foods are found through the FoodToWine
 * join table. Each to-one getter caches the loaded object next to the key it used, and each setter
 * updates object, key and cache together under the object's lock. Every relation getter and the
 * active delete, refresh and update calls need the session that the DAO sets through
 * __setDaoSession, and throw DaoException without it.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * One wine (all its vintages) with its winery, region, style and type keys.
 */
public class Wine implements Serializable {

    private Long id;
    private String name;
    /**
     * Foreign key read by getLocal_winery; setLocal_winery overwrites it.
     */
    private Long winery_id;
    private Long region_id;
    private Long style_id;
    private String image_id;
    /**
     * Held as a WineType object rather than a raw number or string.
     */
    private WineType type_id;
    private String description;
    private Boolean non_vintage;
    private String vintage_mask;
    private Long sweetness_id;
    private Integer vintage_type;

    /**
     * Cached result of getLocal_winery, valid only for the key stored in
     * local_winery__resolvedKey.
     */
    private Winery local_winery;

    /**
     * Key the cached winery was loaded for; because it is transient, a deserialized Wine has it
     * null and reloads on the next access, which then needs a session again.
     */
    private transient Long local_winery__resolvedKey;

    private Region local_region;

    private transient Long local_region__resolvedKey;

    private WineStyle wineStyle;

    private transient Long wineStyle__resolvedKey;

    /**
     * Resolved by this wine's id, not by winery_id, so it is separate from local_winery.
     */
    private LightWinery lightWinery;

    private transient Long lightWinery__resolvedKey;

    /**
     * Filled once on first access by getFoodList and kept afterwards; later changes to the
     * FoodToWine rows are not seen through this list.
     */
    private List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    /**
     * Only the non-transient fields are serialized, so a deserialized Wine has no session and
     * cannot resolve relations or call delete, refresh or update.
     */
    private static final long serialVersionUID = 4131322815931278L;

    public Wine() {
    }

    /**
     * Argument order follows the table columns that the DAO reads from the cursor; relation caches
     * stay empty until first access.
     */
    public Wine(Long id, String name, Long winery_id, Long region_id, Long style_id, String image_id, WineType type_id, String description, Boolean non_vintage, String vintage_mask, Long sweetness_id, Integer vintage_type) {
        this.id = id;
        this.name = name;
        this.winery_id = winery_id;
        this.region_id = region_id;
        this.style_id = style_id;
        this.image_id = image_id;
        this.type_id = type_id;
        this.description = description;
        this.non_vintage = non_vintage;
        this.vintage_mask = vintage_mask;
        this.sweetness_id = sweetness_id;
        this.vintage_type = vintage_type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, which detaches the entity for delete, refresh
        // and update.
        myDao = daoSession != null ? daoSession.getWineDao() : null;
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

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public WineType getType_id() {
        return type_id;
    }

    public void setType_id(WineType type_id) {
        this.type_id = type_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    public String getVintage_mask() {
        return vintage_mask;
    }

    public void setVintage_mask(String vintage_mask) {
        this.vintage_mask = vintage_mask;
    }

    public Long getSweetness_id() {
        return sweetness_id;
    }

    public void setSweetness_id(Long sweetness_id) {
        this.sweetness_id = sweetness_id;
    }

    public Integer getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(Integer vintage_type) {
        this.vintage_type = vintage_type;
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        // The winery is loaded again when nothing has been resolved yet or when the cached key
        // fails this check against the current winery_id, so a winery_id changed through
        // setWinery_id is picked up on the next call.
        if (local_winery__resolvedKey == null || local_winery__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            // The load runs outside the lock; only the two-field cache update below is
            // synchronized, so the object and its key are always written together.
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
                local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            // Setting the object also rewrites the foreign key to the winery's id, or to null when
            // the argument is null, and marks that key as already resolved so no load follows.
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Works like getLocal_winery, but is keyed by region_id and loads through the RegionDao.
        if (local_region__resolvedKey == null || local_region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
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
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        // Works like getLocal_winery, but is keyed by style_id and loads through the WineStyleDao.
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || wineStyle__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            // A null style clears style_id as well.
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LightWinery getLightWinery() {
        // The key here is the wine's own id, so the light winery shares its primary key with this
        // wine.
        Long __key = this.id;
        if (lightWinery__resolvedKey == null || lightWinery__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
                lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLightWinery(LightWinery lightWinery) {
        synchronized (this) {
            this.lightWinery = lightWinery;
            // Because the relation is keyed by id, setting a light winery also replaces this
            // wine's own id with that winery's id, or with null.
            id = lightWinery == null ? null : lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /**
     * To-many relationship through FoodToWine, resolved on first access.
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Food> getFoodList() {
        // Only the first call queries; after that the cached list is returned, even if it is
        // empty.
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            org.greenrobot.greendao.query.QueryBuilder<Food> queryBuilder = targetDao.queryBuilder();
            // Joins Food.Id to FoodToWine.FoodId and keeps the rows whose WineId equals this
            // wine's id; with a null id, the condition is an equality test against null.
            queryBuilder.join(FoodDao.Properties.Id, FoodToWine.class, FoodToWineDao.Properties.FoodId)
                    .where(FoodToWineDao.Properties.WineId.eq(id));
            List<Food> foodListNew = queryBuilder.list();
            synchronized (this) {
                // Checked again under the lock so that when two threads query at once, the list
                // stored first is kept and the second result is discarded.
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
        // Throws whenever no session has been attached, for example after the object was
        // constructed directly or deserialized.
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
