/*
 * Fills in the three hooks MerchantWinesBand calls while loading: the explore parameters appended
 * after the merchant id, the title shown above the strip, and the name sent with the show event.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's best red wines. */
public class CartBandOne extends MerchantWinesBand {
    public CartBandOne(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, ScreenSource source) {
        // A null event makes the parent fall back to CART_UPSELL_BAND.
        super(host, activity, manager, merchantId, null, source);
    }

    @Override
    public String getFilter() {
        return "&wine_type_ids[]=1&order_by=ratings_average&order=desc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.best_reds_for_you);
    }

    @Override
    public String getBandName() {
        return "Best reds";
    }
}
