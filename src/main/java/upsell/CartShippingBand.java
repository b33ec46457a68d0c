/*
 * Supplies MerchantWinesBand with a query ordered by price ascending, a title naming the cart's
 * shop, and an analytics name, so the cheapest add-ons appear first.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import analytics.Analytics;
import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's cheapest wines, to complete the order. */
public class CartShippingBand extends MerchantWinesBand {
    public CartShippingBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, Analytics.AnalyticsEvent event, ScreenSource source) {
        super(host, activity, manager, merchantId, event, source);
    }

    @Override
    public String getFilter() {
        return "&order_by=price&order=asc";
    }

    @Override
    public String getTitle() {
        // The cart can be null here; then, or when it has no merchant, the title is formatted with
        // an empty shop name instead of failing.
        return hostActivity.getString(R.string.add_more_from_merchant, cart != null && cart.merchant != null ? cart.merchant.getName() : "");
    }

    @Override
    public String getBandName() {
        return "Complete your order";
    }
}
