/*
 * Supplies MerchantWinesBand with its explore parameters, its on-screen title and its analytics
 * name; the parent builds the request, drops wines already in the cart and shows the strip.
 */
package upsell;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.marketsection.R;

import app.util2.ScreenSource;
import sections.BinderHost;

/** Upsell band: the shop's best white wines. */
public class CartBandTwo extends MerchantWinesBand {
    public CartBandTwo(BinderHost host, FragmentActivity activity, FragmentManager manager, long merchantId, ScreenSource source) {
        // Passing null makes the parent use CART_UPSELL_BAND as this band's event.
        super(host, activity, manager, merchantId, null, source);
    }

    @Override
    public String getFilter() {
        return "&wine_type_ids[]=2&order_by=ratings_average&order=desc";
    }

    @Override
    public String getTitle() {
        return hostActivity.getString(R.string.best_whites_for_you);
    }

    @Override
    public String getBandName() {
        return "Best whites";
    }
}
