/*
 * Builds the filter options of one of the user's wine lists from the local database.
 * getUserVintages picks the list's rows by list type, and getWines turns each row into its locally
 * stored wine. Each get...Options method then counts one attribute per wine (per row, for places)
 * with increment, orders the counts with sorted and turns each entry into a WineFilterOption,
 * reading the names of ids from their tables and dropping ids with no stored record. Every call
 * queries the database again, and a subclass that overrides getUserVintages changes what all the
 * counts are made of, as SecondaryWineListProvider does by keeping one row per vintage.
 */
package winelist;

import android.content.res.Resources;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodToWine;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.search.WineListType;
import app.util2.CountryUtils;
import database.DaoProvider;
import filteroptions.WineFilterOption;
import soltator.web.app.R;

/**
 * The filter options of one of the user's wine lists (all wines, rated wines...): which wine
 * types, countries, grapes, regional styles, foods and places the list's wines have, each with
 * how many wines have it, most frequent first. Read from the local database.
 */
public class WineListProvider {
    /**
     * Picks the extra condition that getUserVintages adds to the query.
     */
    public final WineListType listType;
    /**
     * May be null; wineTypeName then uses the enum constant's name instead of a localized string.
     */
    public final Resources resources;

    public WineListProvider(WineListType listType, Resources resources) {
        this.listType = listType;
        this.resources = resources;
    }

    /** The user's wines on the list. */
    public List<UserVintage> getUserVintages() {
        // Every list starts from the signed-in user's rows that point to a vintage; the switch
        // below adds at most one more condition, which greenDAO's where joins to these with AND.
        QueryBuilder<UserVintage> query = DaoProvider.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                        UserVintageDao.Properties.Vintage_id.isNotNull());
        // Any list type not named below keeps only the base conditions.
        switch (listType) {
            case RATED_WINES:
                query.where(UserVintageDao.Properties.Review_id.isNotNull());
                break;
            case WISHLISTED_WINES:
                query.where(UserVintageDao.Properties.Wishlisted_at.isNotNull());
                break;
            case MYCOLLECTION_WINES:
                // The cellar keeps only rows with at least one bottle; a count of 0 or less is
                // left out.
                query.where(UserVintageDao.Properties.Cellar_count.gt(0));
                break;
            default:
                break;
        }
        return query.list();
    }

    /** The wines the counts are made of: one per user's wine on the list. */
    public List<Wine> getWines() {
        List<Wine> wines = new ArrayList<>();
        for (UserVintage userVintage : getUserVintages()) {
            // A row whose vintage, or whose vintage's wine, isn't stored locally adds no wine, so
            // the wine-based counts can add up to fewer than the list's rows.
            Vintage vintage = userVintage.getLocal_vintage();
            Wine wine = vintage != null ? vintage.getLocal_wine() : null;
            if (wine != null) {
                wines.add(wine);
            }
        }
        return wines;
    }

    public ArrayList<WineFilterOption> getWineTypeOptions() {
        // LinkedHashMap keeps the order in which types are first seen, and sorted keeps that order
        // for equal counts.
        Map<WineType, Integer> counts = new LinkedHashMap<>();
        for (Wine wine : getWines()) {
            // Wines without a type count for no type.
            if (wine.getType_id() != null) {
                increment(counts, wine.getType_id());
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<WineType, Integer> entry : sorted(counts)) {
            WineFilterOption option = new WineFilterOption();
            option.wineType = entry.getKey();
            // The option's id is the type's number() as text.
            option.wineTypeId = String.valueOf(entry.getKey().number());
            option.wineTypeName = wineTypeName(entry.getKey());
            option.wineTypeCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    public ArrayList<WineFilterOption> getCountryOptions() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Wine wine : getWines()) {
            Region region = wine.getLocal_region();
            // Wines without a region, or whose region has no country, count for no country.
            if (region != null && region.getCountry() != null) {
                increment(counts, region.getCountry());
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : sorted(counts)) {
            WineFilterOption option = new WineFilterOption();
            option.countryCode = entry.getKey();
            // The region's country value serves both as the option's code and as the key for its
            // name.
            String name = CountryUtils.getCountryNameByCode(entry.getKey());
            // CountryUtils gives "" for a country the database doesn't hold yet.
            option.countryName = name != null && !name.isEmpty() ? name : new java.util.Locale("", entry.getKey()).getDisplayCountry();
            option.countryCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    /**
     * The grapes of the list's wines. With {@code primaryOnly} only single-grape wines count;
     * otherwise every grape of a blend counts too.
     */
    public ArrayList<WineFilterOption> getGrapeOptions(boolean primaryOnly) {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        GrapeToWineDao links = DaoProvider.getDaoSession().getGrapeToWineDao();
        for (Wine wine : getWines()) {
            // One query per wine reads its grape links, so the cost grows with the number of wines
            // on the list.
            List<GrapeToWine> grapes = links.queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(wine.getId())).list();
            // Example: wine A with only grape 5 and blend B with grapes 5 and 7 give {5: 1} with
            // primaryOnly, and {5: 2, 7: 1} without it.
            if (primaryOnly && grapes.size() != 1) {
                continue;
            }
            // seen makes a grape that one wine links twice count once for that wine.
            Set<Long> seen = new HashSet<>();
            for (GrapeToWine link : grapes) {
                if (link.getGrapeId() != null && seen.add(link.getGrapeId())) {
                    increment(counts, link.getGrapeId());
                }
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : sorted(counts)) {
            // Grapes not stored locally are dropped here, after sorting, so they take no place in
            // the options.
            Grape grape = DaoProvider.getGrapeDao().load(entry.getKey());
            if (grape == null) {
                continue;
            }
            WineFilterOption option = new WineFilterOption();
            option.grapeId = entry.getKey().intValue();
            option.grapeName = grape.getName();
            option.grapeCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    /** The regional styles of the list's wines. */
    public ArrayList<WineFilterOption> getStyleOptions() {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (Wine wine : getWines()) {
            // Wines without a style count for none.
            if (wine.getStyle_id() != null) {
                increment(counts, wine.getStyle_id());
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : sorted(counts)) {
            WineStyle style = DaoProvider.getWineStyleDao().load(entry.getKey());
            if (style == null) {
                continue;
            }
            WineFilterOption option = new WineFilterOption();
            option.styleId = entry.getKey().intValue();
            option.styleName = style.getName();
            option.styleCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    /** The foods the list's wines go with. */
    public ArrayList<WineFilterOption> getFoodOptions() {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        FoodToWineDao links = DaoProvider.getDaoSession().getFoodToWineDao();
        for (Wine wine : getWines()) {
            // As for grapes, a food linked twice to one wine counts once for it.
            Set<Long> seen = new HashSet<>();
            for (FoodToWine link : links.queryBuilder().where(FoodToWineDao.Properties.WineId.eq(wine.getId())).list()) {
                if (link.getFoodId() != null && seen.add(link.getFoodId())) {
                    increment(counts, link.getFoodId());
                }
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : sorted(counts)) {
            // Foods not stored locally are dropped, after sorting.
            Food food = DaoProvider.getDaoSession().getFoodDao().load(entry.getKey());
            if (food == null) {
                continue;
            }
            WineFilterOption option = new WineFilterOption();
            option.foodId = entry.getKey().intValue();
            option.foodName = food.getName();
            option.foodCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    /** The places where the list's wines were scanned. */
    public ArrayList<WineFilterOption> getPlaceOptions() {
        Map<Long, Integer> counts = new LinkedHashMap<>();
        // Places are counted per user's row, not per wine, so rows whose wine isn't stored locally
        // still count, and under SecondaryWineListProvider only one row per vintage does.
        for (UserVintage userVintage : getUserVintages()) {
            if (userVintage.getScan_location_id() != null) {
                increment(counts, userVintage.getScan_location_id());
            }
        }
        ArrayList<WineFilterOption> options = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : sorted(counts)) {
            // Places not stored locally are dropped, after sorting.
            Place place = DaoProvider.getPlaceDao().load(entry.getKey());
            if (place == null) {
                continue;
            }
            WineFilterOption option = new WineFilterOption();
            option.placeId = entry.getKey();
            option.placeName = place.getName();
            option.placeCount = entry.getValue();
            options.add(option);
        }
        return options;
    }

    /**
     * Maps each type to its localized name; any type not listed gets the unknown-type string.
     */
    public String wineTypeName(WineType type) {
        if (resources == null) {
            return type.name();
        }
        switch (type) {
            case RED:
                return resources.getString(R.string.localized_red);
            case WHITE:
                return resources.getString(R.string.localized_white);
            case SPARKLING:
                return resources.getString(R.string.localized_sparkling);
            case ROSE:
                return resources.getString(R.string.localized_rose);
            case DESSERT:
                return resources.getString(R.string.localized_dessert);
            case FORTIFIED:
                return resources.getString(R.string.localized_fortified);
            default:
                return resources.getString(R.string.localized_unknown);
        }
    }

    /**
     * Adds one to the key's count, starting it at 1 the first time the key is seen.
     */
    private static <K> void increment(Map<K, Integer> counts, K key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    /** The entries, most frequent first (ties keep their first-seen order). */
    private static <K> List<Map.Entry<K, Integer>> sorted(Map<K, Integer> counts) {
        // Sorts a copy of the entries, so the map itself keeps its first-seen order.
        List<Map.Entry<K, Integer>> entries = new ArrayList<>(counts.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<K, Integer>>() {
            @Override
            public int compare(Map.Entry<K, Integer> a, Map.Entry<K, Integer> b) {
                // Comparing b to a orders the counts from high to low, and Collections.sort is
                // stable: counts {red: 2, white: 3, rose: 2} in first-seen order come out white,
                // red, rose.
                return b.getValue().compareTo(a.getValue());
            }
        });
        return entries;
    }
}
