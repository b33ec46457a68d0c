/*
 * Gives MerchantWinesBand a query that keeps wines rated at least 3.8 and orders them by price,
 * cheapest first, so the strip shows well rated bargains; the title and analytics name complete
 * the band.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import analytics.Analytics;
import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's well rated wines at the lowest prices. */
public class CartSavingsBand extends MerchantWinesBand {
    public CartSavingsBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, Analytics.AnalyticsEvent event, ScreenSource source) {
        super(host, activity, manager, merchantId, event, source);
    }

    @Override
    public String getFilter() {
        return "&min_rating=3.8&order_by=price&order=asc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.upsell_great_value);
    }

    @Override
    public String getBandName() {
        // This string is the "Band type" value of the show event, so renaming it splits this
        // band's analytics.
        return "Great value";
    }
}
