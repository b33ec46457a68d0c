// Stand-in for the Stripe Android SDK's com.stripe.android.model.StripeIntent (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A payment or setup intent.
 */
public interface StripeIntent {
    enum Status {
        Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded, RequiresCapture
    }

    String getId();

    String getClientSecret();

    Status getStatus();
}
