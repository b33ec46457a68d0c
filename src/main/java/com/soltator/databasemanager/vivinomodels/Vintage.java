/*
 * Holds one VINTAGE row and lazily resolves five related entities through the session set by
 * __setDaoSession. Wine, verified price and image are found by the keys wine_id, verified_price_id
 * and image_id, while statistics and price availability are looked up by this vintage's own id.
 * Each relation caches the loaded object together with the key it was loaded for; each setter
 * stores an object, rewrites the matching key field and marks it resolved. Relation getters and
 * delete, refresh and update throw DaoException while no session is attached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * One vintage (a wine of one year) as stored from the server: year, wine and image keys, and
 * the to-one relations to its wine, statistics and prices.
 */
public class Vintage implements Serializable {

    private Long id;
    private String name;
    private String year;
    /**
     * Foreign key to a Wine id; read by getLocal_wine and rewritten by setLocal_wine.
     */
    private Long wine_id;
    /**
     * Text key matched against a WineImage location, not a numeric id.
     */
    private String image_id;
    private Long verified_price_id;

    private Wine local_wine;

    /**
     * Key that local_wine was loaded or set for; null means unresolved. Like the session it is
     * transient, so a deserialized vintage must be reattached and resolves again.
     */
    private transient Long local_wine__resolvedKey;

    /**
     * Keyed by the vintage's own id rather than by a separate foreign key.
     */
    private VintageStatistics local_statistics;

    private transient Long local_statistics__resolvedKey;

    private PriceAvailability priceAvailability;

    private transient Long priceAvailability__resolvedKey;

    private Price local_verified_price;

    private transient Long local_verified_price__resolvedKey;

    private WineImage wineImage;

    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageDao myDao;

    private static final long serialVersionUID = 1857847275525112L;

    public Vintage() {
    }

    /**
     * Sets only the column fields; every relation starts unresolved and needs an attached session
     * before its getter works.
     */
    public Vintage(Long id, String name, String year, Long wine_id, String image_id, Long verified_price_id) {
        this.id = id;
        this.name = name;
        this.year = year;
        this.wine_id = wine_id;
        this.image_id = image_id;
        this.verified_price_id = verified_price_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getVerified_price_id() {
        return verified_price_id;
    }

    public void setVerified_price_id(Long verified_price_id) {
        this.verified_price_id = verified_price_id;
    }

    /** To-one relationship, resolved on first access. */
    public Wine getLocal_wine() {
        Long __key = this.wine_id;
        // Reloads when nothing is cached or when the cached key is not the same Long object as
        // wine_id, since != compares references. A null wine_id leaves the cache key null, so
        // every call goes back to the DAO.
        if (local_wine__resolvedKey == null || local_wine__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            // The load runs outside the lock; only the object and its key are swapped together, so
            // readers never see one without the other.
            Wine local_wineNew = targetDao.load(__key);
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_wine(Wine local_wine) {
        synchronized (this) {
            this.local_wine = local_wine;
            // Keeps the foreign key in line with the object: a wine with id 7 sets wine_id to 7,
            // and null clears it.
            wine_id = local_wine == null ? null : local_wine.getId();
            // The recorded key is the same object as wine_id, so the next getter call returns this
            // wine without a load.
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageStatistics getLocal_statistics() {
        // Uses the vintage's own id, so a vintage with id 42 reads statistics row 42.
        Long __key = this.id;
        if (local_statistics__resolvedKey == null || local_statistics__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageStatisticsDao targetDao = daoSession.getVintageStatisticsDao();
            VintageStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(VintageStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Overwrites the vintage's own primary key with the statistics id; passing null leaves
            // the vintage without an id.
            id = local_statistics == null ? null : local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PriceAvailability getPriceAvailability() {
        // Same own-id lookup as statistics, against the PriceAvailability table.
        Long __key = this.id;
        if (priceAvailability__resolvedKey == null || priceAvailability__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceAvailabilityDao targetDao = daoSession.getPriceAvailabilityDao();
            PriceAvailability priceAvailabilityNew = targetDao.load(__key);
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPriceAvailability(PriceAvailability priceAvailability) {
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // Like setLocal_statistics this rewrites id itself, so after setting both relations id
            // holds the last one's id.
            id = priceAvailability == null ? null : priceAvailability.getId();
            priceAvailability__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_verified_price() {
        // verified_price_id is the key into the Price table; a null key behaves as it does for
        // wine_id.
        Long __key = this.verified_price_id;
        if (local_verified_price__resolvedKey == null || local_verified_price__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_verified_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_verified_price = local_verified_priceNew;
                local_verified_price__resolvedKey = __key;
            }
        }
        return local_verified_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_verified_price(Price local_verified_price) {
        synchronized (this) {
            this.local_verified_price = local_verified_price;
            verified_price_id = local_verified_price == null ? null : local_verified_price.getId();
            local_verified_price__resolvedKey = verified_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // A String key compared with !=, so an equal image_id held in another String object
        // triggers a fresh load.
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
            // The image's location becomes image_id, because that is the value the image is looked
            // up by.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with a constructor and
        // never attached fails here.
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
