/*
 * Holds one row of the USER_VINTAGE table: scalar columns, plus seven nullable foreign keys, each
 * paired with a related object that is loaded when first asked for. UserVintageDao builds
 * instances through the full constructor when it reads a cursor, and its attachEntity passes in a
 * DaoSession through __setDaoSession. Once attached, each to-one getter loads its row through the
 * session's DAO for that type and caches it together with the key it was loaded for. delete,
 * refresh and update forward to this entity's own DAO. An instance made with new, or read back by
 * Java deserialization, has no session until the DAO attaches it, so those calls throw
 * DaoException until then.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * One wine of a user's list (scanned, rated, wishlisted or cellared). local_id is the device key;
 * id stays null until the server knows the entry.
 */
public class UserVintage implements Serializable {

    private Long local_id;
    private Long id;
    /**
     * Primitive, so an entity that never had it set carries 0; the column is declared NOT NULL and
     * is always bound.
     */
    private long user_id;
    private Long vintage_id;
    private Long local_label_id;
    private Long review_id;
    private Long drinking_window_id;
    private Long scan_location_id;
    private Long price_id;
    private Long corrections_id;
    /**
     * Nullable Integer: null means no count was stored, which is not the same as a count of 0.
     */
    private Integer cellar_count;
    private String personal_note;
    /**
     * The four timestamps are stored by the DAO as epoch milliseconds and read back into new Date
     * objects.
     */
    private Date created_at;
    private Date scanned_at;
    private Date wishlisted_at;
    private Date cellared_at;

    /**
     * Cached target of vintage_id. It is only valid while local_vintage__resolvedKey still holds
     * the key it was loaded for.
     */
    private Vintage local_vintage;

    /**
     * The vintage_id value that local_vintage was loaded for. It is transient, so after
     * deserialization it is null and the next getter call goes back to the DAO.
     */
    private transient Long local_vintage__resolvedKey;

    /**
     * The same cache-plus-key pair repeats for the other six relations; each pair follows the
     * foreign key named in its getter.
     */
    private LabelScan labelScan;

    private transient Long labelScan__resolvedKey;

    private Review local_review;

    private transient Long local_review__resolvedKey;

    private DrinkingWindow drinkingWindow;

    private transient Long drinkingWindow__resolvedKey;

    private Place place;

    private transient Long place__resolvedKey;

    private Price local_price;

    private transient Long local_price__resolvedKey;

    private Corrections local_corrections;

    private transient Long local_corrections__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    private static final long serialVersionUID = 1950429226270141L;

    /**
     * Used for new entries: every reference field starts null and user_id starts at 0, and no
     * session is set.
     */
    public UserVintage() {
    }

    /**
     * The argument order matches column indexes 0 to 15, which UserVintageDao.readEntity passes in
     * order. Related objects and the session are not set here.
     */
    public UserVintage(Long local_id, Long id, long user_id, Long vintage_id, Long local_label_id, Long review_id, Long drinking_window_id, Long scan_location_id, Long price_id, Long corrections_id, Integer cellar_count, String personal_note, Date created_at, Date scanned_at, Date wishlisted_at, Date cellared_at) {
        this.local_id = local_id;
        this.id = id;
        this.user_id = user_id;
        this.vintage_id = vintage_id;
        this.local_label_id = local_label_id;
        this.review_id = review_id;
        this.drinking_window_id = drinking_window_id;
        this.scan_location_id = scan_location_id;
        this.price_id = price_id;
        this.corrections_id = corrections_id;
        this.cellar_count = cellar_count;
        this.personal_note = personal_note;
        this.created_at = created_at;
        this.scanned_at = scanned_at;
        this.wishlisted_at = wishlisted_at;
        this.cellared_at = cellared_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so delete, refresh, update
        // and the relation getters throw.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getCorrections_id() {
        return corrections_id;
    }

    public void setCorrections_id(Long corrections_id) {
        this.corrections_id = corrections_id;
    }

    public Integer getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(Integer cellar_count) {
        this.cellar_count = cellar_count;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getLocal_vintage() {
        // Reads the current foreign key first, so a change to vintage_id through setVintage_id is
        // picked up on the next call.
        Long __key = this.vintage_id;
        // Reloads when nothing has been resolved yet or when the cached key is not the same Long
        // as vintage_id. A null vintage_id leaves the cached key null, so every call goes back to
        // the DAO.
        if (local_vintage__resolvedKey == null || local_vintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The load runs outside the lock; only the pair assignment below is synchronized, so
            // the object and its key are always replaced together.
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // Takes the key from the Vintage's id, so the stored vintage_id always matches the
            // object just set, and clearing with null empties both.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        // Follows local_label_id, which setLabelScan fills from the LabelScan's local_id rather
        // than from an id field.
        Long __key = this.local_label_id;
        // Same rule as for the vintage: no resolved key yet, or a key that is not the same Long as
        // local_label_id, means a fresh load.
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
            // Uses the label scan's local_id, so the scan must already have one before it is set
            // here, or the foreign key becomes null.
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Review getLocal_review() {
        Long __key = this.review_id;
        // Review_id is compared and loaded the same way as the vintage key.
        if (local_review__resolvedKey == null || local_review__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review local_reviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // Review_id is taken from the review's local_id, not its id, so this column points at
            // the device-side review key.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        // Cached drinking window is reused only while its resolved key is the same Long as
        // drinking_window_id.
        if (drinkingWindow__resolvedKey == null || drinkingWindow__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // The drinking window link uses the window's id.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getPlace() {
        Long __key = this.scan_location_id;
        // Place is looked up through scan_location_id; the field and the relation have different
        // names but are the same link.
        if (place__resolvedKey == null || place__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // Scan_location_id stores the place's local_id.
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_price() {
        Long __key = this.price_id;
        // Price_id drives this load; with no session attached this throws even if a price was set
        // earlier through setLocal_price.
        if (local_price__resolvedKey == null || local_price__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // The price link uses the price's id, like the vintage and drinking window links.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Corrections getLocal_corrections() {
        Long __key = this.corrections_id;
        // Corrections are resolved by corrections_id under the same rule as the other relations.
        if (local_corrections__resolvedKey == null || local_corrections__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // Corrections are linked by their id; passing null clears both the object and
            // corrections_id.
            corrections_id = local_corrections == null ? null : local_corrections.getId();
            local_corrections__resolvedKey = corrections_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only non-null after __setDaoSession received a session.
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
        // Overwrites the scalar fields with the stored row, found by local_id.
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
        // Writes every column back to the row identified by local_id.
        myDao.update(this);
    }

}
