package app.util2;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import database.DaoProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CountryUtils {

    public static final int DEFAULT_VALUE = 0;
    
    public static ArrayList<Country> getTopCountries() {
        p00.i_2 queryBuilder = DaoProvider.getCountryDao().queryBuilder();
        queryBuilder.a.a(CountryDao.Properties.Wines_count.h(1000), new p00.k_2[0]);
        queryBuilder.m(" ASC", CountryDao.Properties.Name);
        List<Country> top_countries = queryBuilder.k();
        // Copied into an ArrayList so callers get that concrete type.
        ArrayList<Country> ret = new ArrayList<>(top_countries.size());
        ret.addAll(top_countries);
        return ret;
    }
    
    public static String getCountryNameByCode(String code) {
        p00.i_2 qb = DaoProvider.getCountryDao().queryBuilder();
        qb.a.a(CountryDao.Properties.Code.a(code), new p00.k_2[0]);
        Country country = (Country) qb.q();
        // An unknown code gives an empty name, not null.
        return country == null ? "" : country.getName();
    }
    
    public static boolean isInShopMarkets() {
        String shopMarkets = EngagementCardRepository.getInstance().getString(ConfigKey.shop_markets);
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        // Without a stored country the result is false and the markets list is not searched.
        if (!TextUtils.isEmpty(country)) {
            // Entries are not trimmed, so a list like "SE, DK" holds " DK" and matches only
            // exactly. Sorting is required because binarySearch needs a sorted array.
            String[] markets = shopMarkets.split(",");
            Arrays.sort(markets);
            int res = Arrays.binarySearch(markets, country);
            if (res >= 0)
                return true;
        }
        return false;
    }
    
    /**
     * Saves the given country, linking its largest region if that one can be stored.
     * @param country The backend entity to store
     */
    public static void saveCountry(CountryBackend country) {
        // Reuse the id of a stored country with the same code.
        p00.i_2 qb = DaoProvider.getCountryDao().queryBuilder();
        // Matching by code lets insertOrReplace below overwrite the stored row instead of adding a
        // second one.
        qb.a.a(CountryDao.Properties.Code.a(country.getCode()), new p00.k_2[0]);
        Country local_obj = (Country) qb.q();
        if (local_obj != null) {
            country.setId(local_obj.getId());
        }

        // Set region id
        RegionBackend largestRegion = country.largest_region;
        if (largestRegion != null) {
            Region region = RegionCache.saveRegion(largestRegion);
            // If the region cannot be stored, region_id keeps whatever value the backend object
            // already has.
            if (region != null) {
                country.setRegion_id(region.getId());
            }
        }
        DaoProvider.getCountryDao().insertOrReplace(country);
    }
    
    /**
     * Returns the countries with at least 1000 wines, sorted by name.
     */
    public static ArrayList<Country> getLargeCountries() {
        p00.i_2 queryBuilder = DaoProvider.getCountryDao().queryBuilder();
        // Keeps countries with a wines count of 1000 or more.
        queryBuilder.a.a(new p00.k_2.b_2(CountryDao.Properties.Wines_count, ">=?", 1000), new p00.k_2[0]);
        queryBuilder.m(" ASC", CountryDao.Properties.Name);
        List<Country> top_countries = queryBuilder.k();
        ArrayList<Country> ret = new ArrayList<>(top_countries.size());
        ret.addAll(top_countries);
        return ret;
    }
}
