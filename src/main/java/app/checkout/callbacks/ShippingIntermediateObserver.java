/*
 * Chooses the next checkout screen once an address format arrives for the delivery step. With a
 * format, a complete known shipping address opens shipping info directly. Otherwise the address
 * finder opens for a result, with the format's autocomplete setting. Without a format, the
 * delivery address form opens. Every path logs a navigation event from Review order, and nothing
 * happens while the activity is finishing.
 */
package app.checkout.callbacks;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;

import checkout.OrderUtils;
import forms.CheckoutFormData;

public final class ShippingIntermediateObserver implements Observer {
    public final DeliveryIntermediateActivity activity;
    public final long cartId;
    public final CheckoutFormData order;
    public final String countryCode;
    public final long wineClubId;
    public final String launchedFrom;

    public ShippingIntermediateObserver(DeliveryIntermediateActivity activity, long cartId, CheckoutFormData order, String countryCode, long wineClubId, String launchedFrom) {
        this.activity = activity;
        this.cartId = cartId;
        this.order = order;
        this.countryCode = countryCode;
        this.wineClubId = wineClubId;
        this.launchedFrom = launchedFrom;
    }

    @Override
    public final void onChanged(Object response) {
        DeliveryIntermediateActivity intermediateActivity = this.activity;
        long cartId = this.cartId;
        CheckoutFormData checkoutFormData = this.order;
        String countryCode = this.countryCode;
        long wineClubId = this.wineClubId;
        String launchedFrom = this.launchedFrom;
        AddressFormat addressFormat = (AddressFormat) response;
        // Navigation is skipped when the activity is already finishing, so no screen is started
        // from a closing one.
        if (!intermediateActivity.isFinishing()) {
            Long clubId = null;
            if (addressFormat != null) {
                // A cartId of 0 tags the event as Club; this event is logged for every non-null
                // format, even when shipping info opens instead.
                OrderUtils.trackNavigation("Review order", "Address finder", cartId == 0 ? "Club" : null);
                // Missing prefill parts are created so the check below can read
                // prefill.shipping.address; an address that was already prefilled is kept over the
                // checkout data's.
                if (addressFormat.prefill == null) {
                    addressFormat.prefill = new Prefill();
                }
                if (addressFormat.prefill.shipping == null) {
                    addressFormat.prefill.shipping = new PrefillBase();
                }
                if (addressFormat.prefill.shipping.address == null) {
                    addressFormat.prefill.shipping.address = checkoutFormData.shippingAddress;
                }
                // Shipping info opens only when the checkout data has a shipping address and
                // hasCompleteAddress accepts the format, which by now carries that address if none
                // was prefilled.
                if (checkoutFormData.shippingAddress != null && OrderUtils.hasCompleteAddress(addressFormat)) {
                    String clubLabel = "Club";
                    String clubType = cartId == 0 ? clubLabel : null;
                    String source = "Shipping info";
                    OrderUtils.trackNavigation("Review order", source, clubType);
                    OrderUtils.openShippingInfo(intermediateActivity, countryCode, intermediateActivity.getIntent().getStringExtra("CurrencyCode"), cartId, checkoutFormData, source, false);
                    return;
                }
                Intent finderIntent = new Intent(intermediateActivity, AddressFinderActivity.class);
                finderIntent.putExtra("countryCode", countryCode);
                finderIntent.putExtra("CurrencyCode", intermediateActivity.getIntent().getStringExtra("CurrencyCode"));
                // Ids are added only when positive, so a cart id or club id of 0 leaves that extra
                // absent.
                if (cartId > 0) {
                    finderIntent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                }
                if (wineClubId > 0) {
                    finderIntent.putExtra("wine_club_id", wineClubId);
                }
                finderIntent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", addressFormat.autocomplete_finder);
                finderIntent.putExtra("ARG_ADDRESS_INTENT_DATA", checkoutFormData);
                finderIntent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
                // 1003 is the request code the activity receives back with the finder's result.
                intermediateActivity.startActivityForResult(finderIntent, 1003);
                return;
            }
            String source = "Shipping info";
            String clubType = cartId == 0 ? "Club" : null;
            OrderUtils.trackNavigation("Review order", source, clubType);
            String currencyCode = intermediateActivity.getIntent().getStringExtra("CurrencyCode");
            // Without a format, a zero or negative id becomes null; for example, cartId 0 and
            // wineClubId 7 pass null and 7.
            Long shoppingCartId = cartId > 0 ? Long.valueOf(cartId) : null;
            if (wineClubId > 0) {
                clubId = Long.valueOf(wineClubId);
            }
            OrderUtils.openDeliveryAddress(intermediateActivity, countryCode, currencyCode, shoppingCartId, clubId, checkoutFormData, launchedFrom);
        }
    }
}
