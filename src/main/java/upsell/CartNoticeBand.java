/*
 * Provides the explore parameters, on-screen title and analytics name that MerchantWinesBand uses
 * to fetch, filter and report this strip, sorted by number of ratings, highest first.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import analytics.Analytics;
import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's most popular wines. */
public class CartNoticeBand extends MerchantWinesBand {
    public CartNoticeBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, Analytics.AnalyticsEvent event, ScreenSource source) {
        // The caller chooses the event here; null still falls back to CART_UPSELL_BAND in the
        // parent.
        super(host, activity, manager, merchantId, event, source);
    }

    @Override
    public String getFilter() {
        return "&order_by=ratings_count&order=desc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.sort_most_popular);
    }

    @Override
    public String getBandName() {
        return "Most popular";
    }
}
