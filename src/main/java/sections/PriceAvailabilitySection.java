package sections;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.listeners.ClickActionListener;

/**
 * The prices section of a wine page: a tap on a vintage's price opens the quantity picker for
 * that vintage at that price (ClickActionListener kind 2).
 */
public class PriceAvailabilitySection {
    public final Activity activity;

    public PriceAvailabilitySection(Activity activity) {
        this.activity = activity;
    }

    /** Makes the view of a vintage's price open the picker when tapped. */
    public void bindPrice(View priceView, Vintage vintage, PriceAvailabilityBackend price) {
        priceView.setOnClickListener(new ClickActionListener(this, vintage, price, 2));
    }

    /** Opens the quantity picker for the vintage, with its best price when it has one. */
    public void onPriceClicked(Vintage vintage, PriceAvailabilityBackend availability) {
        Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
        intent.putExtra("source_string", "Wine page prices");
        intent.putExtra("vintage_id", vintage.getId().longValue());
        intent.putExtra("requested_vintage_id", vintage.getId().longValue());
        if (availability != null && availability.price != null) {
            CheckoutPriceBackend checkoutPrice = new CheckoutPriceBackend();
            checkoutPrice.id = availability.price.id;
            checkoutPrice.amount = availability.price.amount;
            checkoutPrice.currency = availability.price.currency;
            intent.putExtra("checkout_price", checkoutPrice);
        }
        intent.putExtra("show_change", false);
        intent.putExtra("hide_checkout", false);
        activity.startActivity(intent);
    }
}
