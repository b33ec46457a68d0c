/*
 * Handles the result of submitting the billing address with card details. Every result hides
 * progress and logs a Review order checkout event for the referrer. On success the activity
 * returns the address data, the purchase order and the card, then closes; any other result only
 * logs its message.
 */
package app.checkout.callbacks;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.stripe.android.model.CardParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.jsonModels.PurchaseOrderBody;

import app.util2.RequestState;
import checkout.OrderUtils;

public final class BillingResultObserver implements Observer {
    public final BillingAddressActivity activity;
    public final String referrer;
    public final CardParams cardParams;

    public BillingResultObserver(BillingAddressActivity activity, String referrer, CardParams cardParams) {
        this.activity = activity;
        this.referrer = referrer;
        this.cardParams = cardParams;
    }

    @Override
    public final void onChanged(Object it) {
        BillingAddressActivity activity = this.activity;
        String referrer = this.referrer;
        com.stripe.android.model.CardParams cardParams = this.cardParams;
        RequestState result = (RequestState) it;
        activity.setProgressVisible(false);
        OrderUtils.trackCheckoutEvent(referrer, "Review order", activity.trackingData);
        if (result instanceof RequestState.Success) {
            PurchaseOrderBody purchaseOrder = (PurchaseOrderBody) ((RequestState.Success) result).data;
            Intent data = new Intent();
            data.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressIntentData);
            data.putExtra("PURCHASE_ORDER", purchaseOrder);
            // The card extra is the card part of Stripe PaymentMethodCreateParams created from the
            // entered card params.
            data.putExtra("card", PaymentMethodCreateParams.createCard(cardParams).getCard());
            // -1 is Activity.RESULT_OK, which the caller reads along with these extras.
            activity.setResult(-1, data);
            activity.supportFinishAfterTransition();
            return;
        }
        // A non-success result is cast to RequestState.Failure and only logged; the activity stays
        // open.
        Log.e("BillingAddressActivity", ((RequestState.Failure) result).message);
    }
}
