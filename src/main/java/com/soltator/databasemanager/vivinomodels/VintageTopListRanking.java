package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * One vintage's place in a top list.
 */
public class VintageTopListRanking implements Serializable {

    private Long id;
    @SerializedName("top_list_id")
    private Long topListId;
    @SerializedName("vintage_id")
    private Long vintageId;
    private Integer rank;

    private transient Vintage vintage;

    private transient Long vintage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageTopListRankingDao myDao;

    private static final long serialVersionUID = 1382325883965215L;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id, Long topListId, Long vintageId, Integer rank) {
        this.id = id;
        this.topListId = topListId;
        this.vintageId = vintageId;
        this.rank = rank;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVintageTopListRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTopListId() {
        return topListId;
    }

    public void setTopListId(Long topListId) {
        this.topListId = topListId;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        Long __key = this.vintageId;
        if (vintage__resolvedKey == null || vintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage vintageNew = targetDao.load(__key);
            synchronized (this) {
                vintage = vintageNew;
                vintage__resolvedKey = __key;
            }
        }
        return vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintage(Vintage vintage) {
        synchronized (this) {
            this.vintage = vintage;
            vintageId = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintageId;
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
