/*
 * Price availability callback for the promos screen that updates cached checkout prices for every
 * returned vintage. It then notifies the activity for the requested vintage id, whether the
 * request succeeded or failed.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Map;

import app.util2.CheckoutPriceUpdater;

public class PromoPriceCallback implements ActivityHolder<PriceAvailabilityResponse> {
    public final PromosLandingActivity activity;
    public final long vintageId;

    public PromoPriceCallback(PromosLandingActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void onFailure(Call<PriceAvailabilityResponse> call, Throwable throwable) {
        // On failure no prices change, but the activity is still notified so it can finish loading
        // for this vintage.
        activity.onPriceAvailabilityLoaded(vintageId);
    }

    @Override
    public void onResponse(Call<PriceAvailabilityResponse> call, ApiResponse<PriceAvailabilityResponse> response) {

        // All three checks must pass before the loop runs. A failed status, an empty body or a
        // null vintages map skips the updates entirely.
        if (response.isSuccessful() && response.body != null && response.body.vintages != null) {
            final PriceAvailabilityResponse priceAvailability = response.body;

            for (Map.Entry<Long, PriceAvailabilityBackend> entry : priceAvailability.vintages.entrySet()) {

                // The entry key is the vintage id. Each entry is updated together with the
                // response's shared market value.
                CheckoutPriceUpdater.update(entry.getKey(), entry.getValue(), priceAvailability.market);
            }
        }

        // The activity is notified with the vintage id from the constructor, not with any id from
        // the response.
        activity.onPriceAvailabilityLoaded(vintageId);
    }
}
