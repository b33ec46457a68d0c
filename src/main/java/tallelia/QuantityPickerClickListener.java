/*
 * Opens the quantity picker bottom sheet for one merchant's checkout price of a vintage. The
 * intent carries the source label, the optional origin screen, the vintage ids, the price, the
 * merchant id and two fixed flags as extras.
 */
package tallelia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import app.util2.ScreenSource;

public class QuantityPickerClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final CheckoutPriceBackend checkoutPrice;
    public final long vintageId;
    public final MerchantBackend merchant;
    public final ScreenSource fromScreen;
    public final int sourceType;

    public QuantityPickerClickListener(final OnlineItemViewHolder holder, FragmentActivity activity, CheckoutPriceBackend checkoutPrice, long vintageId, MerchantBackend merchant, ScreenSource fromScreen, int sourceType) {
        this.activity = activity;
        this.checkoutPrice = checkoutPrice;
        this.vintageId = vintageId;
        this.merchant = merchant;
        this.fromScreen = fromScreen;
        this.sourceType = sourceType;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.activity;
        CheckoutPriceBackend checkoutPrice = this.checkoutPrice;
        long vintageId = this.vintageId;
        // getId's result is kept boxed so the null check before the merchant extra can apply.
        Long merchantId = merchant.getId();
        ScreenSource fromScreen = this.fromScreen;
        int sourceType = this.sourceType;

        // A nonzero sourceType is turned into the extra's string by d_2.a; zero sends the literal
        // "Unknown".
        String sourceString = sourceType != 0 ? androidx.appcompat.widget.d_2.a(sourceType) : "Unknown";

        Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
        intent.putExtra("source_string", sourceString);

        // from_screen and checkout_price are added only when non-null, so the receiving screen
        // finds them absent rather than null.
        if (fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
        }

        // The same vintageId fills both vintage_id and requested_vintage_id.
        intent.putExtra("vintage_id", vintageId);
        intent.putExtra("requested_vintage_id", vintageId);

        if (checkoutPrice != null) {
            intent.putExtra("checkout_price", checkoutPrice);
        }

        if (merchantId != null) {
            intent.putExtra("merchant", merchantId);
        }

        // show_change and hide_checkout are always sent as false.
        intent.putExtra("show_change", false);
        intent.putExtra("hide_checkout", false);

        activity.startActivity(intent);
    }
}
