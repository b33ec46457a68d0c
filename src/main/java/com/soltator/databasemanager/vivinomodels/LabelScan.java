/*
 * Holds one label scan row: its local key, the backend ids it links to, and its upload and match
 * states, plus three lazily loaded related objects. Each relation keeps a cached object together
 * with the key it was loaded for. A getter reloads through the DaoSession when that cached key
 * differs from the current foreign-key field, and throws while the entity is detached. Attachment
 * happens when LabelScanDao calls __setDaoSession, which also sets the DAO used by delete, refresh
 * and update. The relation setters write the cached object and its key together under the object's
 * lock.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import org.greenrobot.greendao.DaoException;

/**
 * One photographed wine label and where its upload and match stand.
 */
public class LabelScan implements java.io.Serializable {

    /**
     * Primary key in LABEL_SCAN; it is null until the first insert, when LabelScanDao copies the
     * SQLite row id in. getUserVintage also searches by this value.
     */
    private Long local_id;
    /**
     * Stored in column ID and separate from the table key, so rows are never loaded or updated by
     * it.
     */
    private Long id;
    private Long user_id;
    private String processing_id;
    /**
     * Key passed to WineImageDao.load by getWineImage, which is why it is a String.
     */
    private String image_id;
    private Long location_id;
    private Long vintage_id;
    private Long user_vintage_id;
    private MatchStatus match_status;
    private UploadStatus upload_status;
    private String match_message;

    /**
     * Cached related image; unlike its resolved key it is not transient, so it is serialized with
     * the scan.
     */
    private WineImage wineImage;

    /**
     * The image_id value the cached wineImage was loaded for; null means nothing has been loaded.
     * Being transient, it is dropped by serialization, so the next access reloads.
     */
    private transient String wineImage__resolvedKey;

    private Vintage vintage;

    /**
     * The vintage_id the cached vintage was loaded for, following the same rules as the image key.
     */
    private transient Long vintage__resolvedKey;

    private UserVintage userVintage;

    /**
     * The local_id the cached userVintage was found for, not user_vintage_id.
     */
    private transient Long userVintage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LabelScanDao myDao;

    public LabelScan() {
    }

    /**
     * Parameter order matches the column order LabelScanDao.readEntity reads, offsets 0 to 10.
     */
    public LabelScan(Long local_id, Long id, Long user_id, String processing_id, String image_id, Long location_id, Long vintage_id, Long user_vintage_id, MatchStatus match_status, UploadStatus upload_status, String match_message) {
        this.local_id = local_id;
        this.id = id;
        this.user_id = user_id;
        this.processing_id = processing_id;
        this.image_id = image_id;
        this.location_id = location_id;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.match_status = match_status;
        this.upload_status = upload_status;
        this.match_message = match_message;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so delete, refresh and update throw again.
        myDao = daoSession != null ? daoSession.getLabelScanDao() : null;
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

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getLocation_id() {
        return location_id;
    }

    public void setLocation_id(Long location_id) {
        this.location_id = location_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    public String getMatch_message() {
        return match_message;
    }

    public void setMatch_message(String match_message) {
        this.match_message = match_message;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads when nothing has been cached yet or image_id differs from the cached key. After
        // a load for a null key the cached key stays null, so every call queries again.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock, so the database read does not block other threads on
            // this object; only the two field writes are locked.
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
            // image_id is set from the image's location, so a later getWineImage loads by that
            // value; a null image clears image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            // Marks the cache as current for the new key, so the next getter call returns this
            // object without a query.
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        Long __key = this.vintage_id;
        // Same cache test as getWineImage, keyed on vintage_id.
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
            // vintage_id follows the new vintage's id, or becomes null when no vintage is given.
            vintage_id = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintage_id;
        }
    }

    /**
     * The user's wine of this scan: the one that points at the scan by its local id (as the app
     * links them everywhere; user_vintage_id holds the backend's id of it), resolved on first access.
     */
    public UserVintage getUserVintage() {
        Long __key = this.local_id;
        if (userVintage__resolvedKey == null || userVintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            // Finds the user vintage whose Local_label_id equals this scan's local_id. limit(1)
            // keeps unique() to at most one row, and no match gives null.
            UserVintage userVintageNew = targetDao.queryBuilder()
                    .where(UserVintageDao.Properties.Local_label_id.eq(__key)).limit(1).unique();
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
            // Only the cache is set: neither local_id nor user_vintage_id changes, since the link
            // is read from the other entity's Local_label_id.
            userVintage__resolvedKey = local_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until the DAO attaches this entity, for example on load or insert, and
        // again after __setDaoSession(null).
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
        // Re-reads every column into this object from the row matching its local_id.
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
