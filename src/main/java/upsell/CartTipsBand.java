/*
 * Provides the query, title and analytics name for a strip of the shop's wines sorted by average
 * rating, highest first, which MerchantWinesBand fetches and trims of wines already in the cart.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's best rated wines. */
public class CartTipsBand extends MerchantWinesBand {
    public CartTipsBand(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, ScreenSource source) {
        // No event is given, so the parent uses CART_UPSELL_BAND.
        super(host, activity, manager, merchantId, null, source);
    }

    @Override
    public String getFilter() {
        return "&order_by=ratings_average&order=desc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.upsell_top_rated_in_shop);
    }

    @Override
    public String getBandName() {
        return "Top rated";
    }
}
