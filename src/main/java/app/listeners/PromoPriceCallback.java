package app.listeners;

import com.soltator.activities.PromosLandingActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Map;

import app.util2.CheckoutPriceUpdater;

/**
 * Updates stored price availability for every vintage in the response, then notifies the activity.
 */
public class PromoPriceCallback implements o10.d_2<PriceAvailabilityResponse> {
    public final PromosLandingActivity activity;
    public final long vintageId;

    public PromoPriceCallback(PromosLandingActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void b(o10.b_2<PriceAvailabilityResponse> call, Throwable throwable) {
        // A failure notifies the activity the same way a success does.
        activity.onPriceAvailabilityLoaded(vintageId);
    }

    @Override
    public void c(o10.b_2<PriceAvailabilityResponse> call, o10.x_2<PriceAvailabilityResponse> response) {

        // Skips updates when the call failed or the body or its vintages map is null.
        if (response.a() && response.b != null && response.b.vintages != null) {
            final PriceAvailabilityResponse priceAvailability = response.b;

            for (Map.Entry<Long, PriceAvailabilityBackend> entry : priceAvailability.vintages.entrySet()) {

                // Every returned vintage is updated, not only vintageId.
                CheckoutPriceUpdater.updatePriceAvailability(entry.getKey(), entry.getValue(), priceAvailability.market);
            }
        }

        // Runs whether or not anything was updated.
        activity.onPriceAvailabilityLoaded(vintageId);
    }
}
