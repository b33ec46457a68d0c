/*
 * Refreshes the deal price of one stored vintage whose market price is of the xdo type and posts
 * the result. run() checks the vintage, its price availability and its market price type, then
 * asks for deals in the stored country and state. It saves every returned vintage in one
 * transaction and posts CheckoutLongPair with the matching deal's price. When the request fails,
 * returns no deals or has no priced deal for this vintage, LongBoxV with the vintage id is posted
 * instead; the three early checks return with no event at all.
 */
package app.jobs;

import http.ApiResponse;
import android.content.SharedPreferences;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Collections;
import java.util.List;

import database.DaoProvider;
import app.holder.CheckoutLongPair;
import app.holder.LongBoxV;
import app.util2.VintageHelper;

public class RefreshVintageDealsJob extends SoltatorJob {
    public final long vintageId;
    public static final String TAG = RefreshVintageDealsJob.class
            .getSimpleName();

    public RefreshVintageDealsJob(final long vintageId) {
        super(2,
                RefreshVintageDealsJob.class.getSimpleName());
        this.vintageId = vintageId;
    }

    @Override
    public void run() throws Throwable {
        String log = TAG;
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);

        if (vintage == null) {
            Log.w(log, "vintage is null for provided vintage id: " + vintageId);
            return;
        }

        PriceAvailability priceAvailability = vintage.getPriceAvailability();
        if (priceAvailability == null) {
            Log.w(log, "priceAvailability is null for provided vintage id: " + vintageId);
            return;
        }

        if (priceAvailability.getMarketPrice() == null || !PriceAvailabilityType.xdo.equals(priceAvailability.getMarketPrice().getType())) {
            Log.w(log, "priceAvailability is not xdo type for provided vintage id: " + vintageId);
            return;
        }

        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        final String country = preferences.getString("pref_key_country", null);
        final String stateKey = preferences.getString("pref_key_state", null);
        // The stored state key is converted to a state code using the app resources.
        final String state = Address.getStateCode(stateKey, applicationContext.getResources());

        // Deals are requested by the market price id rather than the vintage id, so the loop below
        // must pick out the entry for this vintage.
        ApiResponse dealRefreshResponse =
                getApi().getDeals(country, state, 0, Collections.singletonList(priceAvailability.getMarket_price_id()))
                        .execute();
        if (dealRefreshResponse.isSuccessful()) {
            List<DealResponse> dealResponseList = (List<DealResponse>) dealRefreshResponse.body;

            if (dealResponseList != null && !dealResponseList.isEmpty()) {

                // All returned vintages are saved in one transaction before any event is posted,
                // so listeners read the updated rows.
                DaoProvider.beginTransaction();
                try {
                    for (DealResponse dealResponse : dealResponseList) {
                        final VintageBackend refreshedVintage = dealResponse.vintage;
                        if (refreshedVintage != null) {
                            VintageHelper.saveVintage(refreshedVintage, false);
                        }
                    }
                    DaoProvider.setTransactionSuccessful();
                } finally {
                    DaoProvider.endTransaction();
                }

                for (DealResponse dealResponse : dealResponseList) {
                    final Vintage refreshedVintage = dealResponse.vintage;
                    // Only the first entry that matches the vintage id and carries a price is
                    // posted; a match with a null price is skipped.
                    if (refreshedVintage != null && refreshedVintage.getId() == vintageId
                            && dealResponse.price != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new CheckoutLongPair(vintageId,
                                dealResponse.price));
                        return;
                    }
                }
            }
        }

        // No deal price was found for this vintage
        org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxV(vintage.getId()));
    }
}
