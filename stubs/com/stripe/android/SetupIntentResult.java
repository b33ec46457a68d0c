// Stand-in for the Stripe Android SDK's com.stripe.android.SetupIntentResult (the SDK is not served by any registry).
package com.stripe.android;

import com.stripe.android.model.SetupIntent;

/**
 * The outcome of confirming a setup intent.
 */
public class SetupIntentResult {
    private final SetupIntent intent;

    public SetupIntentResult(SetupIntent intent) {
        this.intent = intent;
    }

    public SetupIntent getIntent() {
        return intent;
    }
}
