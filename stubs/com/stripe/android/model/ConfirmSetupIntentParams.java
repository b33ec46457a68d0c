// Stand-in for the Stripe Android SDK's com.stripe.android.model.ConfirmSetupIntentParams (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * What confirming a setup intent sends: the client secret and a saved or new payment method.
 */
public class ConfirmSetupIntentParams {
    private final String clientSecret;
    private final String paymentMethodId;
    private final PaymentMethodCreateParams paymentMethodCreateParams;

    private ConfirmSetupIntentParams(String clientSecret, String paymentMethodId, PaymentMethodCreateParams createParams) {
        this.clientSecret = clientSecret;
        this.paymentMethodId = paymentMethodId;
        this.paymentMethodCreateParams = createParams;
    }

    public static ConfirmSetupIntentParams create(String paymentMethodId, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, paymentMethodId, null);
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(clientSecret, null, paymentMethodCreateParams);
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return paymentMethodCreateParams;
    }
}
