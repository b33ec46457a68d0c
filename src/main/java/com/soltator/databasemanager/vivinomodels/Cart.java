package com.soltator.databasemanager.vivinomodels;

import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * A shopping cart at one merchant, kept locally.
 */
public class Cart {

    private Long id;
    private Long merchant_id;

    private Merchant merchant;

    private transient Long merchant__resolvedKey;

    private List<CartItem> items;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartDao myDao;

    public Cart() {
    }

    public Cart(Long id, Long merchant_id) {
        this.id = id;
        this.merchant_id = merchant_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCartDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(Long merchant_id) {
        this.merchant_id = merchant_id;
    }

    /** To-one relationship, resolved on first access. */
    public Merchant getMerchant() {
        Long __key = this.merchant_id;
        if (merchant__resolvedKey == null || merchant__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MerchantDao targetDao = daoSession.getMerchantDao();
            Merchant merchantNew = targetDao.load(__key);
            synchronized (this) {
                merchant = merchantNew;
                merchant__resolvedKey = __key;
            }
        }
        return merchant;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMerchant(Merchant merchant) {
        synchronized (this) {
            this.merchant = merchant;
            merchant_id = merchant == null ? null : merchant.getId();
            merchant__resolvedKey = merchant_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CartItem> getItems() {
        if (items == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CartItemDao targetDao = daoSession.getCartItemDao();
            org.greenrobot.greendao.query.QueryBuilder<CartItem> queryBuilder = targetDao.queryBuilder();
            queryBuilder.where(CartItemDao.Properties.Cart_id.eq(id));
            List<CartItem> itemsNew = queryBuilder.list();
            synchronized (this) {
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        items = null;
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
