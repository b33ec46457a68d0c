/*
 * Fills a wine strip with the vintages of the current deals for the user's country and state, and
 * marks the band with the discount badge. Deals without a vintage are dropped, and the rest are
 * stored and returned through saveAndList in response order.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.DealResponse;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import bands.BandType;
import http.ApiResponse;
import nq.MarketContext;

/**
 * The current deals of the user's market.
 */
public class DealsBand extends WineStripBand {

    public DealsBand(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.DEALS;
    }

    @Override
    public List<Vintage> loadWines() throws IOException {
        ApiResponse<List<DealResponse>> response = ApiProvider.getInstance().getApi()
                .getDeals(ApiProvider.getCountryCode(), ApiProvider.getStateCode(), 0, null).execute();
        List<VintageBackend> vintages = new ArrayList<>();
        // A failed response is not treated as an error here. vintages stays empty, and the band
        // receives whatever saveAndList makes of an empty list.
        if (response.isSuccessful() && response.body != null) {
            for (DealResponse deal : response.body) {
                if (deal != null && deal.vintage != null) {
                    vintages.add(deal.vintage);
                }
            }
        }
        return saveAndList(vintages);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.deals_title);
    }

    @Override
    public int getBadgeRes() {
        return R.drawable.ic_discount_sticker_24dp;
    }

    @Override
    public String getBandName() {
        return "Deals";
    }
}
