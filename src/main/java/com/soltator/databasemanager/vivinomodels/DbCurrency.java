package com.soltator.databasemanager.vivinomodels;

import java.util.Currency;

import org.greenrobot.greendao.DaoException;

/**
 * One row per currency. The CODE column is NOT NULL UNIQUE, so a second entity with the same code
 * cannot be inserted as a new row.
 */
public class DbCurrency {

    /**
     * Null until the entity is inserted. The DAO then copies the SQLite rowid into this field.
     */
    private Long id;

    private Currency code;

    /** Used for active entity operations. */
    private transient DbCurrencyDao myDao;

    private transient DaoSession daoSession;

    public DbCurrency() {

    }

    public DbCurrency(Long id, Currency code) {
        this.id = id;
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Currency getCode() {
        return this.code;
    }

    public void setCode(Currency code) {
        this.code = code;
    }

    public DbCurrency(Long id) {
        this.id = id;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity. After that, delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getDbCurrencyDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
