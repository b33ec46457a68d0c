/*
 * Holds one user's ratings count, average and level for a wine style, plus two nullable foreign
 * keys that resolve lazily to Ranking objects through the session's RankingDao. Each relation
 * caches the loaded Ranking together with the key it was loaded for, so a changed foreign key
 * makes the next getter call load again. The DAO calls __setDaoSession when it attaches the
 * entity. Until then, and after Java deserialization because the session fields are transient,
 * relation lookups and the delete, refresh and update shortcuts throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import org.greenrobot.greendao.DaoException;

/**
 * A user's standing in one wine style: ratings, level and rankings.
 */
public class UserWineStyle implements Serializable {

    private Long id;
    private long user_id;
    private long style_id;
    private Integer ratings_count;
    private Float ratings_average;
    private Long level_id;
    private Long ranking_country_id;
    private Long ranking_friends_id;

    /**
     * Cached target of ranking_country_id, valid only while countryRanking__resolvedKey matches
     * that key.
     */
    private Ranking countryRanking;

    /**
     * Transient, so after deserialization it is null and the next getCountryRanking loads again
     * even though countryRanking itself was serialized.
     */
    private transient Long countryRanking__resolvedKey;

    private Ranking friendsRanking;

    private transient Long friendsRanking__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWineStyleDao myDao;

    private static final long serialVersionUID = 4114862190549546L;

    public UserWineStyle() {
    }

    /**
     * Argument order follows the column order the DAO reads, id first and ranking_friends_id last;
     * both relation caches start empty.
     */
    public UserWineStyle(Long id, long user_id, long style_id, Integer ratings_count, Float ratings_average, Long level_id, Long ranking_country_id, Long ranking_friends_id) {
        this.id = id;
        this.user_id = user_id;
        this.style_id = style_id;
        this.ratings_count = ratings_count;
        this.ratings_average = ratings_average;
        this.level_id = level_id;
        this.ranking_country_id = ranking_country_id;
        this.ranking_friends_id = ranking_friends_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(long style_id) {
        this.style_id = style_id;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(Float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public Long getRanking_country_id() {
        return ranking_country_id;
    }

    /**
     * Changing the key does not clear countryRanking; the getter sees the key mismatch and loads
     * again on its next call.
     */
    public void setRanking_country_id(Long ranking_country_id) {
        this.ranking_country_id = ranking_country_id;
    }

    public Long getRanking_friends_id() {
        return ranking_friends_id;
    }

    public void setRanking_friends_id(Long ranking_friends_id) {
        this.ranking_friends_id = ranking_friends_id;
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getCountryRanking() {
        Long __key = this.ranking_country_id;
        // Loads only when nothing has been resolved yet or the resolved key fails this comparison
        // with the current foreign key. A null foreign key leaves the resolved key null, so every
        // call takes the loading path.
        if (countryRanking__resolvedKey == null || countryRanking__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking countryRankingNew = targetDao.load(__key);
            // The Ranking and the key it was loaded for are written together under the entity's
            // lock.
            synchronized (this) {
                countryRanking = countryRankingNew;
                countryRanking__resolvedKey = __key;
            }
        }
        return countryRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCountryRanking(Ranking countryRanking) {
        // Sets the foreign key from the given Ranking's id and marks it resolved, so the getter
        // returns this object without a load. A Ranking with id 7 sets ranking_country_id and the
        // resolved key to 7, and null clears both.
        synchronized (this) {
            this.countryRanking = countryRanking;
            ranking_country_id = countryRanking == null ? null : countryRanking.getId();
            countryRanking__resolvedKey = ranking_country_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getFriendsRanking() {
        Long __key = this.ranking_friends_id;
        // Applies the same lazy-loading rule as getCountryRanking, to ranking_friends_id.
        if (friendsRanking__resolvedKey == null || friendsRanking__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking friendsRankingNew = targetDao.load(__key);
            synchronized (this) {
                friendsRanking = friendsRankingNew;
                friendsRanking__resolvedKey = __key;
            }
        }
        return friendsRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFriendsRanking(Ranking friendsRanking) {
        synchronized (this) {
            this.friendsRanking = friendsRanking;
            ranking_friends_id = friendsRanking == null ? null : friendsRanking.getId();
            friendsRanking__resolvedKey = ranking_friends_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession receives a session, so a detached entity fails here
        // before reaching any DAO.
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
