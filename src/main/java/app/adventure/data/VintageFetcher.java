package app.adventure.data;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Collections;

import app.util2.CheckoutPriceUpdater;

/**
 * Loads the market prices of a vintage shown in a wine adventure card (when the card has no
 * checkout price of its own) and tells the card once they are stored.
 */
public final class VintageFetcher {

    /** Told on the main thread that a vintage's prices were loaded (null response: failed). */
    public interface Listener {
        void onPricesLoaded(long vintageId, PriceAvailabilityResponse response);
    }

    private VintageFetcher() {
    }

    public static void fetchPrices(final Vintage vintage, final Listener listener) {
        if (vintage == null || vintage.getId() == null) {
            return;
        }
        final long vintageId = vintage.getId();
        CheckoutPriceUpdater.updatePrices(Collections.singletonList(vintageId), new CheckoutPriceUpdater.PriceCallback() {
            @Override
            public void onPricesUpdated(PriceAvailabilityResponse response) {
                if (listener != null) {
                    listener.onPricesLoaded(vintageId, response);
                }
            }
        });
    }
}
