package xl;

import android.util.Pair;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The price state of a wine page, as MerchantPricesCallback leaves it: the merchants' prices and
 * availability with the pricing mode, filter and source they were asked with and when, the
 * default merchant's prices and price, the offers split by country, and whether prices loaded.
 */
public class VintagePricesHolder {
    public MerchantCheckoutPricesAndAvailability availability;
    public int pricingMode;
    public String pricingFilter;
    public String pricingSource;
    public Long updatedAt;
    public Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices;
    public Pair<MerchantBackend, CheckoutPriceBackend> merchantPrice;
    public ArrayList<MerchantWithCheckoutPrices> firstOffers = new ArrayList<>();
    public ArrayList<MerchantWithCheckoutPrices> secondOffers = new ArrayList<>();
    public boolean pricesLoaded;

    public void bindAvailability(MerchantCheckoutPricesAndAvailability availability, int pricingMode, String pricingFilter,
                                 String pricingSource, Long updatedAt) {
        this.availability = availability;
        this.pricingMode = pricingMode;
        this.pricingFilter = pricingFilter;
        this.pricingSource = pricingSource;
        this.updatedAt = updatedAt;
    }

    /** Any merchant has a price. */
    public boolean hasOffers() {
        return hasPrices(firstOffers) || hasPrices(secondOffers);
    }

    /** The default merchant's price, or null. */
    public CheckoutPriceBackend getDefaultPrice() {
        return merchantPrice != null ? merchantPrice.second : null;
    }

    /** Some price of the list is reduced from an earlier amount. */
    public static boolean hasDiscount(List<CheckoutPriceBackend> prices) {
        if (prices == null) {
            return false;
        }
        for (CheckoutPriceBackend price : prices) {
            if (price != null && price.discount_from_price != null && price.discount_from_price > price.amount) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasPrices(List<MerchantWithCheckoutPrices> offers) {
        if (offers == null) {
            return false;
        }
        for (MerchantWithCheckoutPrices offer : offers) {
            if (offer != null && offer.prices != null && !offer.prices.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
