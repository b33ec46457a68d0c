/*
 * Holds one place row in memory: a local key, a separate id, name, category, coordinates, a
 * bought-vintages count and an address, and lets an attached instance delete, refresh or update
 * its own row. PlaceDao builds instances from cursor rows, writes their fields back in column
 * order, and calls __setDaoSession when it attaches them. Until then, or after Java
 * deserialization clears the transient session fields, the three row methods throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A place (shop, restaurant) where the user scanned wines.
 */
public class Place implements Serializable {

    /**
     * Primary key of the PLACE table; PlaceDao sets it to the SQLite row id after an insert and
     * uses it for getKey and hasKey.
     */
    private Long local_id;
    /**
     * Not the table key, and the ID column has no unique constraint in createTable.
     */
    private Long id;
    private String name;
    private String category;
    private Double lat;
    private Double lng;
    /**
     * Primitive int, so it is 0 after the no-arg constructor and can never be null; its column is
     * NOT NULL and is always bound.
     */
    private int bought_vintages_count;
    /**
     * Written to the ADDRESS text column through AddressConverter, and null leaves the column
     * NULL.
     */
    private Address address;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    private static final long serialVersionUID = 3051135114377891L;

    public Place() {
    }

    public Place(Long local_id, Long id, String name, String category, Double lat, Double lng, int bought_vintages_count, Address address) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.category = category;
        this.lat = lat;
        this.lng = lng;
        this.bought_vintages_count = bought_vintages_count;
        this.address = address;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session the DAO reference is cleared too, which makes delete, refresh and
        // update throw instead of using a stale DAO.
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public int getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(int bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a Place built with a constructor and never
        // attached by PlaceDao fails here.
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
