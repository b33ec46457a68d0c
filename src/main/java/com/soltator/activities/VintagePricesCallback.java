/*
 * Turns a wine's checkout-price response into vintage rows for the price screen. Each offer with
 * availability data becomes a VintageItem with the vintage id and year, and its offer is stored in
 * the activity's offersByVintage map by vintage id. Then addVintages and finishPriceLoading run
 * with the wine id and the caller's list, on success and failure alike. A failed or empty response
 * passes a null item list instead.
 */
package com.soltator.activities;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import gm.MerchantOffersHolder;

import java.util.ArrayList;
import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class VintagePricesCallback implements ActivityHolder<WineIndexCheckoutPricesAndAvailability> {
    public final TalleLiaActivity activity;
    public final long wineId;
    /**
     * Passed unchanged to addVintages on both outcomes.
     */
    public final List list;

    public VintagePricesCallback(TalleLiaActivity talleLiaActivity, long wineId, List list) {
        this.activity = talleLiaActivity;
        this.wineId = wineId;
        this.list = list;
    }

    @Override
    public void onFailure(Call<WineIndexCheckoutPricesAndAvailability> call, Throwable throwable) {
        TalleLiaActivity.addVintages(this.activity, this.wineId, null, this.list);
        TalleLiaActivity.finishPriceLoading(this.activity, this.wineId);
    }

    @Override
    public void onResponse(Call<WineIndexCheckoutPricesAndAvailability> call, ApiResponse<WineIndexCheckoutPricesAndAvailability> response) {
        List<TalleLiaActivity.VintageItem> arrayList = null;
        // A null response, an unsuccessful one, a null body and a null vintages list all leave
        // arrayList null, which matches what onFailure passes.
        if (!(response == null || !response.isSuccessful() || response.body == null || ((WineIndexCheckoutPricesAndAvailability) response.body).vintages == null)) {
            arrayList = new ArrayList<>();
            for (MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability : ((WineIndexCheckoutPricesAndAvailability) response.body).vintages) {
                PriceAvailabilityBackend priceAvailabilityBackend = merchantCheckoutPricesAndAvailability.availability;
                // Offers without availability or vintage are skipped, so the item list can be
                // shorter than the response: 5 offers with one missing availability give 4 items.
                if (!(priceAvailabilityBackend == null || priceAvailabilityBackend.vintage == null)) {
                    // Each kept offer gets the response-level market copied onto it before it is
                    // stored.
                    merchantCheckoutPricesAndAvailability.market = ((WineIndexCheckoutPricesAndAvailability) response.body).market;
                    arrayList.add(this.activity.new VintageItem(merchantCheckoutPricesAndAvailability.availability.vintage.id, null, merchantCheckoutPricesAndAvailability.availability.vintage.year));
                    // A new holder is made per offer, so a later offer with the same vintage id
                    // replaces the earlier holder in the map instead of adding to it.
                    MerchantOffersHolder merchantOffersHolder = new MerchantOffersHolder();
                    merchantOffersHolder.add(merchantCheckoutPricesAndAvailability);
                    activity.offersByVintage.put(Long.valueOf(merchantCheckoutPricesAndAvailability.availability.vintage.id), merchantOffersHolder);
                }
            }
        }
        TalleLiaActivity.addVintages(this.activity, this.wineId, arrayList, this.list);
        TalleLiaActivity.finishPriceLoading(this.activity, this.wineId);
    }
}
