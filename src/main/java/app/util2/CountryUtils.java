/*
 * Reads and writes Country rows through the greenDAO country DAO. Two queries list countries with
 * at least 1000 wines sorted by name, one maps a code to a name, and saveCountry stores a backend
 * country with its largest region linked. isInShopMarkets instead checks the saved country
 * preference against a comma-separated list read from a feature flag.
 */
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
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class CountryUtils {

    public static final int DEFAULT_VALUE = 0;
    
    public static ArrayList<Country> getTopCountries() {
        QueryBuilder queryBuilder = DaoProvider.getCountryDao().queryBuilder();
        queryBuilder.where(CountryDao.Properties.Wines_count.ge(1000), new WhereCondition[0]);
        queryBuilder.orderAsc(CountryDao.Properties.Name);
        List<Country> top_countries = queryBuilder.list();
        // The query result is copied into a new ArrayList sized to it, so the method can return
        // that type.
        ArrayList<Country> ret = new ArrayList<>(top_countries.size());
        ret.addAll(top_countries);
        return ret;
    }
    
    public static String getCountryNameByCode(String code) {
        QueryBuilder qb = DaoProvider.getCountryDao().queryBuilder();
        qb.where(CountryDao.Properties.Code.eq(code), new WhereCondition[0]);
        // unique gives null when no row has the code, and that becomes an empty string here.
        Country country = (Country) qb.unique();
        return country == null ? "" : country.getName();
    }
    
    public static boolean isInShopMarkets() {
        String shopMarkets = EngagementCardRepository.getInstance().getString(FeatureFlag.shop_markets);
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
        // With no saved country the method returns false without splitting the market list.
        if (!TextUtils.isEmpty(country)) {
            // Entries are compared exactly: "SE, US" splits into "SE" and " US", so a country of
            // "US" would not match the second entry.
            String[] markets = shopMarkets.split(",");
            // binarySearch needs a sorted array, and without the sort a code that is present could
            // be missed.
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
        QueryBuilder qb = DaoProvider.getCountryDao().queryBuilder();
        qb.where(CountryDao.Properties.Code.eq(country.getCode()), new WhereCondition[0]);
        Country local_obj = (Country) qb.unique();
        if (local_obj != null) {
            // Taking the stored id makes insertOrReplace overwrite that row instead of adding a
            // second country with the same code.
            country.setId(local_obj.getId());
        }

        // Set region id
        RegionBackend largestRegion = country.largest_region;
        if (largestRegion != null) {
            Region region = RegionCache.saveRegion(largestRegion);
            if (region != null) {
                // The region id is set only when saveRegion returns a region; otherwise the
                // country keeps whatever region id it already carried.
                country.setRegion_id(region.getId());
            }
        }
        DaoProvider.getCountryDao().insertOrReplace(country);
    }
    
    /**
     * Returns the countries with at least 1000 wines, sorted by name.
     */
    public static ArrayList<Country> getLargeCountries() {
        QueryBuilder queryBuilder = DaoProvider.getCountryDao().queryBuilder();
        // Same filter as getTopCountries, written as a raw property condition with 1000 bound to
        // the ? parameter.
        queryBuilder.where(new WhereCondition.PropertyCondition(CountryDao.Properties.Wines_count, ">=?", 1000), new WhereCondition[0]);
        queryBuilder.orderAsc(CountryDao.Properties.Name);
        List<Country> top_countries = queryBuilder.list();
        ArrayList<Country> ret = new ArrayList<>(top_countries.size());
        ret.addAll(top_countries);
        return ret;
    }
}
