package app.util2;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.Map;

/**
 * Finds the checkout price known for a vintage in a band's prices.
 */
public final class CheckoutPriceLookup {
    private CheckoutPriceLookup() {
    }

    /** The vintage's checkout price, or null when the prices are missing or hold none for it. */
    public static CheckoutPriceBackend find(long vintageId, Map<Long, CheckoutPriceBackend> prices) {
        return prices != null ? prices.get(vintageId) : null;
    }
}
