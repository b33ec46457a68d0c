// Stand-in for the Stripe Android SDK's com.stripe.android.model.Source (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A payment source created at Stripe.
 */
public class Source {
    private final String id;

    public Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
