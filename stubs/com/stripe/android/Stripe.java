// Stand-in for the Stripe Android SDK's com.stripe.android.Stripe (the SDK is not served by any registry). Payments can't be made: a
// card is declined, and a setup confirmation's result answers that the setup still needs a payment method, unless a
// test's own call (setPayableForTest) lets cards pay.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;

/**
 * Entry point of Stripe's client calls: confirming setup intents and reading their results.
 */
public class Stripe {
    /** Request code of a setup confirmation's activity result. */
    public static final int SETUP_REQUEST_CODE = 50001;

    /** Whether cards can pay; only a test's own call sets it. */
    private static volatile boolean payable;

    private ConfirmSetupIntentParams pendingSetup;

    /** Lets entered cards pay (true) or be declined (false, as the stand-in starts). For tests only. */
    public static void setPayableForTest(boolean canPay) {
        payable = canPay;
    }

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request.");
        }
    }

    /** Starts confirming a setup intent; its result comes back to the activity (SETUP_REQUEST_CODE), read by onSetupResult. */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams params) {
        pendingSetup = params;
        activity.startActivityForResult(new Intent(activity, com.stripe.android.view.PaymentRelayActivity.class)
                .putExtra("client_secret", params.getClientSecret()), SETUP_REQUEST_CODE);
    }

    /** Creates a payment method of the card: declined unless a test let cards pay. */
    public void createPaymentMethod(PaymentMethodCreateParams params, ApiResultCallback<PaymentMethod> callback) {
        if (!payable || params == null || params.getCard() == null) {
            callback.onError(new IllegalStateException("Your card was declined."));
            return;
        }
        callback.onSuccess(new PaymentMethod("pm_" + java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 24)));
    }

    public boolean isSetupResult(int requestCode, Intent data) {
        return requestCode == SETUP_REQUEST_CODE && data != null;
    }

    /**
     * Reports the setup confirmation of this request code to the callback: unless a test let cards pay, the
     * setup is not done, so its intent asks for a payment method. Other request codes are not Stripe's.
     */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (!isSetupResult(requestCode, data)) {
            return false;
        }
        String clientSecret = pendingSetup != null ? pendingSetup.getClientSecret() : data.getStringExtra("client_secret");
        pendingSetup = null;
        SetupIntent intent = payable
                ? new SetupIntent(SetupIntent.idOf(clientSecret), clientSecret, StripeIntent.Status.Succeeded, null)
                : new SetupIntent(SetupIntent.idOf(clientSecret), clientSecret, StripeIntent.Status.RequiresPaymentMethod,
                        new SetupIntent.Error("card_declined", "The payment could not be completed. Please try again."));
        callback.onSuccess(new SetupIntentResult(intent));
        return true;
    }
}
