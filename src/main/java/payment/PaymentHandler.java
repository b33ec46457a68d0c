package payment;

import android.app.Activity;
import android.content.Context;

import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;

import soltator.web.app.R;

/**
 * Paying by card: the card is entered with the billing address and confirmed with the payment
 * provider (Stripe). The order body being paid is kept in purchaseOrder.
 */
public class PaymentHandler extends PaymentMethod2 {
    public PurchaseOrderBody purchaseOrder;
    public transient Activity activity;
    /** Whether the user's saved billing details already hold a card. */
    public boolean hasSavedCard;
    /** The card entered on the billing screen (its result's "card"), paid with when the order is placed. */
    public transient PaymentMethodCreateParams.Card card;

    public PaymentHandler() {
        super(R.string.payment_method_card);
    }

    @Override
    public void load(CartBackend cart, AddressFormat addressFormat, SelectionListener listener) {
        hasSavedCard = addressFormat != null && addressFormat.prefill != null && addressFormat.prefill.billing != null
                && addressFormat.prefill.billing.customer != null
                && PaymentMethod.CARD.equals(addressFormat.prefill.billing.customer.stripePaymentMethodType);
        if (purchaseOrder != null) {
            orderBody = purchaseOrder;
        }
        super.load(cart, addressFormat, listener);
    }

    @Override
    public boolean isReadyToPay() {
        return hasSavedCard || card != null;
    }

    /**
     * With an entered card, the provider first makes a payment method of it, whose id the order's
     * payment carries (stripe_token); a declined card hands on no method.
     */
    @Override
    public void load(final Listener listener, Context context) {
        if (purchaseOrder != null) {
            // The order body that the billing screen built (its addresses) is the one placed.
            orderBody = purchaseOrder;
        }
        if (!available || card == null) {
            super.load(listener, context);
            return;
        }
        new Stripe(context, context.getString(R.string.STRIPE_PUBLISHABLE_KEY)).createPaymentMethod(
                PaymentMethodCreateParams.create(card, null), new ApiResultCallback<com.stripe.android.model.PaymentMethod>() {
                    @Override
                    public void onSuccess(com.stripe.android.model.PaymentMethod result) {
                        orderBody.payment.stripe_token = result.id;
                        listener.apply(PaymentHandler.this);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.apply(null);
                    }
                });
    }

    /** Confirms the card with the provider for the given setup/payment secret. */
    public void confirmPayment(PaymentMethodCreateParams params, String clientSecret) {
        if (activity == null || params == null || clientSecret == null) {
            return;
        }
        String key = activity.getString(R.string.STRIPE_PUBLISHABLE_KEY);
        PaymentConfiguration.init(activity, key);
        new Stripe(activity, key).confirmSetupIntent(activity, ConfirmSetupIntentParams.create(params, clientSecret));
    }
}
