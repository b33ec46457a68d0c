/*
 * Holds one set of wine explorer filter criteria as plain nullable fields: lists of types and ids,
 * a rating, a price range with currency, flags, and five PairF taste ranges. The entity is
 * persisted by WineExplorerSearchDao, which stores each list and PairF as one TEXT column through
 * its converters. The transient daoSession and myDao are set only through __setDaoSession when the
 * DAO attaches the instance, and delete, refresh and update work only after that. Because those
 * two fields are transient, a serialized and deserialized copy comes back detached and throws
 * DaoException on those calls until it is attached again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;
import java.io.Serializable;
import java.util.ArrayList;
import org.greenrobot.greendao.DaoException;

/**
 * A wine explorer filter (types, styles, places, grapes, prices, taste ranges), kept between
 * searches.
 */
public class WineExplorerSearch implements Serializable {

    private Long id;
    /**
     * Stored by the DAO as one TEXT value through WineTypeListConverter; a null list is written as
     * NULL.
     */
    private ArrayList<WineType> wine_types;
    private ArrayList<Long> wine_style_ids;
    private ArrayList<Long> region_ids;
    private ArrayList<String> country_codes;
    private ArrayList<Long> grape_ids;
    private ArrayList<Long> food_pairing_ids;
    private ArrayList<Long> bottle_size_ids;
    private ArrayList<Integer> wine_years;
    /**
     * Kept as a nullable Float, so null is distinct from 0 and is stored as NULL.
     */
    private Float average_rating;
    /**
     * No relation between price_range_minimum and price_range_maximum is checked here; both are
     * stored as given.
     */
    private Float price_range_minimum;
    private Float price_range_maximum;
    private String currency;
    private Boolean wsa;
    private Integer wsa_year;
    private Boolean natural;
    /**
     * Each PairF range is written as one TEXT column by its own PairFConverter in the DAO, and
     * null is stored as NULL.
     */
    private PairF acidity;
    private PairF fizziness;
    private PairF intensity;
    private PairF sweetness;
    private PairF tannin;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineExplorerSearchDao myDao;

    /**
     * A fixed serialVersionUID lets serialized instances still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 746632888891968L;

    /**
     * Leaves every field null; the instance stays detached until the DAO attaches it.
     */
    public WineExplorerSearch() {
    }

    /**
     * The DAO's readEntity calls this with arguments in column order 0 to 20, so the parameter
     * order must match the DAO's column order. The lists are stored by reference, not copied.
     */
    public WineExplorerSearch(Long id, ArrayList<WineType> wine_types, ArrayList<Long> wine_style_ids, ArrayList<Long> region_ids, ArrayList<String> country_codes, ArrayList<Long> grape_ids, ArrayList<Long> food_pairing_ids, ArrayList<Long> bottle_size_ids, ArrayList<Integer> wine_years, Float average_rating, Float price_range_minimum, Float price_range_maximum, String currency, Boolean wsa, Integer wsa_year, Boolean natural, PairF acidity, PairF fizziness, PairF intensity, PairF sweetness, PairF tannin) {
        this.id = id;
        this.wine_types = wine_types;
        this.wine_style_ids = wine_style_ids;
        this.region_ids = region_ids;
        this.country_codes = country_codes;
        this.grape_ids = grape_ids;
        this.food_pairing_ids = food_pairing_ids;
        this.bottle_size_ids = bottle_size_ids;
        this.wine_years = wine_years;
        this.average_rating = average_rating;
        this.price_range_minimum = price_range_minimum;
        this.price_range_maximum = price_range_maximum;
        this.currency = currency;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
        this.natural = natural;
        this.acidity = acidity;
        this.fizziness = fizziness;
        this.intensity = intensity;
        this.sweetness = sweetness;
        this.tannin = tannin;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears myDao as well, which detaches the entity.
        this.daoSession = daoSession;
        // myDao is derived from the session, so the two always change together.
        myDao = daoSession != null ? daoSession.getWineExplorerSearchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changing it changes this entity's in-memory state
     * directly.
     */
    public ArrayList<WineType> getWine_types() {
        return wine_types;
    }

    /**
     * Changes only the in-memory object; the database row stays the same until update() is called
     * on an attached entity.
     */
    public void setWine_types(ArrayList<WineType> wine_types) {
        this.wine_types = wine_types;
    }

    public ArrayList<Long> getWine_style_ids() {
        return wine_style_ids;
    }

    public void setWine_style_ids(ArrayList<Long> wine_style_ids) {
        this.wine_style_ids = wine_style_ids;
    }

    public ArrayList<Long> getRegion_ids() {
        return region_ids;
    }

    public void setRegion_ids(ArrayList<Long> region_ids) {
        this.region_ids = region_ids;
    }

    public ArrayList<String> getCountry_codes() {
        return country_codes;
    }

    public void setCountry_codes(ArrayList<String> country_codes) {
        this.country_codes = country_codes;
    }

    public ArrayList<Long> getGrape_ids() {
        return grape_ids;
    }

    public void setGrape_ids(ArrayList<Long> grape_ids) {
        this.grape_ids = grape_ids;
    }

    public ArrayList<Long> getFood_pairing_ids() {
        return food_pairing_ids;
    }

    public void setFood_pairing_ids(ArrayList<Long> food_pairing_ids) {
        this.food_pairing_ids = food_pairing_ids;
    }

    public ArrayList<Long> getBottle_size_ids() {
        return bottle_size_ids;
    }

    public void setBottle_size_ids(ArrayList<Long> bottle_size_ids) {
        this.bottle_size_ids = bottle_size_ids;
    }

    public ArrayList<Integer> getWine_years() {
        return wine_years;
    }

    public void setWine_years(ArrayList<Integer> wine_years) {
        this.wine_years = wine_years;
    }

    public Float getAverage_rating() {
        return average_rating;
    }

    public void setAverage_rating(Float average_rating) {
        this.average_rating = average_rating;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

    public PairF getAcidity() {
        return acidity;
    }

    public void setAcidity(PairF acidity) {
        this.acidity = acidity;
    }

    public PairF getFizziness() {
        return fizziness;
    }

    public void setFizziness(PairF fizziness) {
        this.fizziness = fizziness;
    }

    public PairF getIntensity() {
        return intensity;
    }

    public void setIntensity(PairF intensity) {
        this.intensity = intensity;
    }

    public PairF getSweetness() {
        return sweetness;
    }

    public void setSweetness(PairF sweetness) {
        this.sweetness = sweetness;
    }

    public PairF getTannin() {
        return tannin;
    }

    public void setTannin(PairF tannin) {
        this.tannin = tannin;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until __setDaoSession has received a non-null session, so a new or
        // deserialized instance throws here.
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
        // Reloads this entity's row, overwriting its in-memory fields with the stored values.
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
        // Writes every field to the row keyed by id, and null fields become NULL columns.
        myDao.update(this);
    }

}
