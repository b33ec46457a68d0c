package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * A country with its code, name and largest wine region.
 */
public class Country {

    private Long id;
    private String code;
    private String name;
    private Integer wines_count;
    private Long region_id;

    private Region largestRegion;

    private transient Long largestRegion__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryDao myDao;

    public Country() {
    }

    public Country(Long id, String code, String name, Integer wines_count, Long region_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.wines_count = wines_count;
        this.region_id = region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLargestRegion() {
        Long __key = this.region_id;
        if (largestRegion__resolvedKey == null || largestRegion__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region largestRegionNew = targetDao.load(__key);
            synchronized (this) {
                largestRegion = largestRegionNew;
                largestRegion__resolvedKey = __key;
            }
        }
        return largestRegion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLargestRegion(Region largestRegion) {
        synchronized (this) {
            this.largestRegion = largestRegion;
            region_id = largestRegion == null ? null : largestRegion.getId();
            largestRegion__resolvedKey = region_id;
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
