package gm;

import com.soltator.jsonModels.MerchantWithCheckoutPrices;

import java.util.ArrayList;

/**
 * The merchants' offers of a wine page, split in two: merchants of the user's country first,
 * the others (shipping from abroad) second (ActivityNavigator.applyPricesAndAvailability).
 */
public class MerchantOffersHolder {
    public ArrayList<MerchantWithCheckoutPrices> firstOffers = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> secondOffers = new ArrayList<>();

    public boolean isEmpty() {
        return (firstOffers == null || firstOffers.isEmpty()) && (secondOffers == null || secondOffers.isEmpty());
    }

    /** All offers, the user's country's first. */
    public ArrayList<MerchantWithCheckoutPrices> all() {
        ArrayList<MerchantWithCheckoutPrices> all = new ArrayList<>();
        if (firstOffers != null) {
            all.addAll(firstOffers);
        }
        if (secondOffers != null) {
            all.addAll(secondOffers);
        }
        return all;
    }
    /** Adds the merchants' offers of one vintage's prices (to the first offers). (W3: VintagePricesCallback) */
    public void add(com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability prices) {
        if (prices != null && prices.merchants_with_prices != null) {
            firstOffers.addAll(prices.merchants_with_prices);
        }
    }
}
