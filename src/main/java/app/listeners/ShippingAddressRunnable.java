/*
 * Continues checkout after an address format has loaded. It first hides the progress indicator. If
 * the format uses a zip field and the zip changed, or uses a state field and the state changed, it
 * sends a shipping address update with a cart callback tied to the request id, and stops there.
 * Otherwise, when the cart is valid, it stamps the purchase order with the cart's total and a
 * pay-confirm URL built from the cart id, then starts checkout with the same request id. An
 * invalid cart with no address change does nothing beyond hiding progress.
 */
package app.listeners;

import app.util2.ActionCallbacks;
import app.util2.AddressTypeChecks;
import app.util2.CartActions;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;
import payment.PaymentMethod2;

public final class ShippingAddressRunnable implements Runnable {
    public final AddressFormatCallback presenter;
    public final AddressFormat addressFormat;
    /**
     * Passed unchanged to PaymentCartCallback or to checkout, whichever path runs.
     */
    public final long requestId;

    public ShippingAddressRunnable(AddressFormatCallback presenter, AddressFormat addressFormat, long requestId) {
        this.presenter = presenter;
        this.addressFormat = addressFormat;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        AddressFormatCallback callback = presenter;
        AddressFormat addressFormat = this.addressFormat;
        long j = this.requestId;
        // A null address format gives a null shipTo, which is passed to the field checks as it is.
        ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        callback.activity.hideProgress();
        // Zip is checked before state, so when both changed only one update is sent, from the zip
        // branch; each update carries both the current zip and the current state.
        if (AddressTypeChecks.usesZipField(shipTo)) {
            final BaseGooglePayActivity presenterView = callback.activity;
            if (CartActions.zipCodeChanged(false, presenterView.cart, presenterView.purchaseOrderBody)) {
                BaseGooglePayActivity presenterView2 = callback.activity;
                ActionCallbacks.updateShippingAddress(presenterView2, shipTo, presenterView2.cart, presenterView2.purchaseOrderBody.shipping.address.zip, presenterView2.purchaseOrderBody.shipping.address.state, false, new PaymentCartCallback(callback, j));
                return;
            }
        }
        if (AddressTypeChecks.usesStateField(shipTo)) {
            final BaseGooglePayActivity presenterView3 = callback.activity;
            if (CartActions.stateChanged(presenterView3.getResources(), false, presenterView3.cart, presenterView3.purchaseOrderBody)) {
                BaseGooglePayActivity presenterView4 = callback.activity;
                ActionCallbacks.updateShippingAddress(presenterView4, shipTo, presenterView4.cart, presenterView4.purchaseOrderBody.shipping.address.zip, presenterView4.purchaseOrderBody.shipping.address.state, false, new PaymentCartCallback(callback, j));
                return;
            }
        }
        final BaseGooglePayActivity presenterView5 = callback.activity;
        CartBackend cartBackend = presenterView5.cart;
        // seen_total and pay_confirm_url are set from the current cart right before checkout
        // starts.
        if (cartBackend.valid) {
            PurchaseOrderBody purchaseOrderBody = presenterView5.purchaseOrderBody;
            purchaseOrderBody.seen_total = cartBackend.total_amount;
            purchaseOrderBody.pay_confirm_url = PaymentMethod2.payConfirmUrl(cartBackend.id);
            final BaseGooglePayActivity presenterView6 = callback.activity;
            BaseGooglePayActivity.checkout(presenterView6, j, presenterView6.purchaseOrderBody);
        }
    }
}
