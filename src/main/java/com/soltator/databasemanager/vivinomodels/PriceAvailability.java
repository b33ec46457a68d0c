package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * Where and for how much a vintage can be bought; the key is the vintage id.
 */
public class PriceAvailability implements Serializable {

    private Long id;
    private Long market_price_id;
    private Long median_id;
    private java.util.Currency currency;

    private MarketPrice marketPrice;

    private transient Long marketPrice__resolvedKey;

    private Median median;

    private transient Long median__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    private static final long serialVersionUID = 1346487580450627L;

    public PriceAvailability() {
    }

    public PriceAvailability(Long id, Long market_price_id, Long median_id, java.util.Currency currency) {
        this.id = id;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
        this.currency = currency;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
    }

    public java.util.Currency getCurrency() {
        return currency;
    }

    public void setCurrency(java.util.Currency currency) {
        this.currency = currency;
    }

    /** To-one relationship, resolved on first access. */
    public MarketPrice getMarketPrice() {
        Long __key = this.market_price_id;
        if (marketPrice__resolvedKey == null || marketPrice__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarketPriceDao targetDao = daoSession.getMarketPriceDao();
            MarketPrice marketPriceNew = targetDao.load(__key);
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Median getMedian() {
        Long __key = this.median_id;
        if (median__resolvedKey == null || median__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedianDao targetDao = daoSession.getMedianDao();
            Median medianNew = targetDao.load(__key);
            synchronized (this) {
                median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return median;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMedian(Median median) {
        synchronized (this) {
            this.median = median;
            median_id = median == null ? null : median.getId();
            median__resolvedKey = median_id;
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
