// Stand-in for the Stripe Android SDK's com.stripe.android.PaymentConfiguration (the SDK is not served by any registry).
package com.stripe.android;

import android.content.Context;

/**
 * Holds the publishable key that Stripe calls use.
 */
public class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;

    private PaymentConfiguration(String publishableKey) {
        this.publishableKey = publishableKey;
    }

    public static synchronized void init(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request.");
        }
        instance = new PaymentConfiguration(publishableKey);
    }

    public static synchronized PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }
}
