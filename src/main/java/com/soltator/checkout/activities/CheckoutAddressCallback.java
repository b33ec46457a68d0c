/*
 * Decides the next checkout step once the address format for the cart's shipping country is
 * loaded. If the format uses the zip or state field and the order body's value differs from the
 * cart, the cart's shipping address is updated first and the result goes to CartAddressCallback.
 * Otherwise a valid cart gets its total and pay-confirm URL copied onto the body and the order is
 * submitted. An invalid cart only scrolls the screen to the top.
 */
package com.soltator.checkout.activities;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;

import app.util2.ActionCallbacks;
import app.util2.AddressTypeChecks;
import app.util2.CartActions;

import payment.PaymentMethod2;

public class CheckoutAddressCallback implements ActionCallbacks.ShipToCallback {
    
    public final PurchaseOrderBody body;
    public final OrderSummaryActivity activity;
    public final long cartId;
    
    public CheckoutAddressCallback(final OrderSummaryActivity activity, final PurchaseOrderBody body, final long cartId) {
        this.activity = activity;
        this.body = body;
        this.cartId = cartId;
    }
    
    @Override
    public void onSuccess(final AddressFormat addressFormat) {
        final ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        activity.hideLoading();
        
        // The zip test comes first, so a changed zip starts the update without calling
        // stateChanged at all.
        if ((AddressTypeChecks.usesZipField(shipTo) && CartActions.zipCodeChanged(false, activity.getCart2(), body)) ||
                (AddressTypeChecks.usesStateField(shipTo) && CartActions.stateChanged(activity.getResources(), false, activity.getCart2(), body))) {
            ActionCallbacks.updateShippingAddress(activity, shipTo, activity.getCart2(), body.shipping.address.zip, body.shipping.address.state, true, new CartAddressCallback(CheckoutAddressCallback.this));
        } else if (activity.getCart2().valid) {
            // The body is completed from the current cart right before submission, with the stored
            // cart id feeding the pay-confirm URL.
            body.seen_total = activity.getCart2().total_amount;
            body.pay_confirm_url = PaymentMethod2.buildPayConfirmUrl(activity.getCart2().id);
            activity.submitPurchaseOrder(cartId, body);
        } else {
            activity.scrollToPosition(0);
        }
    }
    
    @Override
    public void onFailure(final String errorCode, final String errorMessage) {
        // A failed lookup shows only a generic toast, and the order is not submitted.
        CoreApplication.showToast(R.string.error);
        activity.hideLoading();
        activity.scrollToPosition(0);
    }
}
