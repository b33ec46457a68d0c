package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * One label in the quick-compare list: its scan and, once added, the user's vintage.
 */
public class QuickCompare implements Serializable {

    private Long id;
    private Long label_id;
    private Long user_vintage_id;

    private LabelScan labelScan;

    private transient Long labelScan__resolvedKey;

    private UserVintage userVintage;

    private transient Long userVintage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QuickCompareDao myDao;

    private static final long serialVersionUID = 2046559791660959L;

    public QuickCompare() {
    }

    public QuickCompare(Long id, Long label_id, Long user_vintage_id) {
        this.id = id;
        this.label_id = label_id;
        this.user_vintage_id = user_vintage_id;
    }

    public QuickCompare(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuickCompareDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Long label_id) {
        this.label_id = label_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        Long __key = this.label_id;
        if (labelScan__resolvedKey == null || labelScan__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        if (userVintage__resolvedKey == null || userVintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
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
