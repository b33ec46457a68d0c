// Stand-in for the Stripe Android SDK's com.stripe.android.ApiResultCallback (the SDK is not served by any registry).
package com.stripe.android;

/**
 * Receives the result of a Stripe call.
 */
public interface ApiResultCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
