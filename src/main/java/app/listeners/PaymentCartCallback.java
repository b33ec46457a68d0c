/*
 * Continues checkout after a cart request, for the payment activity held by an
 * AddressFormatCallback. A valid cart fills in the seen total and pay-confirm URL of the
 * activity's order body. It then starts checkout with the cart id given at construction. A failure
 * hides progress and reports the error.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionCallbacks;
import app.util2.CartActions;
import payment.PaymentMethod2;

public class PaymentCartCallback implements ActionCallbacks.CartCallback {
    public final long cartId;
    public final AddressFormatCallback holder;

    public PaymentCartCallback(AddressFormatCallback addressFormatCallback, long cartId) {
        this.holder = addressFormatCallback;
        this.cartId = cartId;
    }

    @Override
    public void onSuccess(CartBackend cartBackend) {
        // A null cart is ignored. Any non-null cart is stored on the activity even when invalid,
        // but only a valid one goes on to checkout.
        if (cartBackend != null) {
            BaseGooglePayActivity baseGooglePayActivity = this.holder.activity;
            baseGooglePayActivity.cart = cartBackend;
            if (cartBackend.valid) {
                PurchaseOrderBody purchaseOrderBody = baseGooglePayActivity.purchaseOrderBody;
                // Checkout receives the order body only after both fields are set from the
                // returned cart, with the confirm URL built from cartBackend.id.
                purchaseOrderBody.seen_total = cartBackend.total_amount;
                purchaseOrderBody.pay_confirm_url = PaymentMethod2.payConfirmUrl(cartBackend.id);
                BaseGooglePayActivity baseGooglePayActivity2 = this.holder.activity;
                // Checkout uses the cartId passed at construction, not cartBackend.id.
                BaseGooglePayActivity.checkout(baseGooglePayActivity2, this.cartId, baseGooglePayActivity2.purchaseOrderBody);
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        this.holder.activity.hideProgress();
        // A non-empty message is shown in a Snackbar on the content view, where duration 0 is
        // Snackbar.LENGTH_LONG. Otherwise CartActions.showError takes over.
        if (!TextUtils.isEmpty(errorMessage)) {
            AppCompatActivity appCompatActivity = this.holder.activity;
            if (appCompatActivity != null) {
                Snackbar.make(appCompatActivity.findViewById(android.R.id.content), errorMessage, 0).show();
                return;
            }
            return;
        }
        CartActions.showError(this.holder.activity);
    }
}
