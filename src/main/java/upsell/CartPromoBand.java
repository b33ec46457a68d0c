/*
 * Gives MerchantWinesBand a query that keeps only discounted wines, ordered by average rating from
 * the top, plus the title and analytics name for the strip.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import analytics.Analytics;
import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's wines on offer. */
public class CartPromoBand extends MerchantWinesBand {
    public CartPromoBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, Analytics.AnalyticsEvent event, ScreenSource source) {
        // The event is passed straight through; the parent replaces null with CART_UPSELL_BAND.
        super(host, activity, manager, merchantId, event, source);
    }

    @Override
    public String getFilter() {
        return "&discounted_only=true&order_by=ratings_average&order=desc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.deals_title);
    }

    @Override
    public String getBandName() {
        return "Deals";
    }
}
