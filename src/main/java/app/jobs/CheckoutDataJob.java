package app.jobs;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Loads where the vintages of a wine can be bought in the user's market (country and state from
 * the settings): the merchants' checkout prices of each stored vintage of the wine.
 */
public final class CheckoutDataJob {

    private CheckoutDataJob() {
    }

    /** Blocks while loading; returns null when no price could be loaded. */
    public static WineIndexCheckoutPricesAndAvailability load(Resources resources, long wineId) throws IOException {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        String country = preferences.getString("pref_key_country", null);
        String state = Address.getStateCode(preferences.getString("pref_key_state", null), resources);
        List<Vintage> vintages = DaoProvider.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(wineId)).list();
        WineIndexCheckoutPricesAndAvailability result = new WineIndexCheckoutPricesAndAvailability();
        result.vintages = new ArrayList<>();
        for (Vintage vintage : vintages) {
            ApiResponse<MerchantCheckoutPricesAndAvailability> response = ApiProvider.getInstance().getRestInterface()
                    .getMerchantCheckoutPricesAndAvailability(vintage.getId(), country, state).execute();
            if (response.isSuccessful() && response.body != null) {
                result.vintages.add(response.body);
                if (result.market == null) {
                    result.market = response.body.market;
                }
            }
        }
        return result.vintages.isEmpty() ? null : result;
    }
}
