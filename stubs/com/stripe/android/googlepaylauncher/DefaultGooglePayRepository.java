// Stand-in for the Stripe Android SDK's com.stripe.android.googlepaylauncher.DefaultGooglePayRepository (the SDK is not served by any
// registry). Google Pay can't be used here: it is never ready.
package com.stripe.android.googlepaylauncher;

/**
 * Tells whether Google Pay is ready to pay.
 */
public class DefaultGooglePayRepository {
    private Boolean ready;

    /** Null until the readiness check finished. */
    public Boolean isReady() {
        return ready;
    }

    /** The readiness check of the request finished: Google Pay is not ready. */
    public static void a(DefaultGooglePayRepository repository, Object isReadyToPayRequest, Object task) {
        repository.ready = Boolean.FALSE;
    }
}
