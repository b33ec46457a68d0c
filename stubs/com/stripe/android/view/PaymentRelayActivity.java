// Stand-in for the Stripe Android SDK's com.stripe.android.view.PaymentRelayActivity (the SDK is not served by any registry).
package com.stripe.android.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands a confirmation's outcome back to the screen that started it: closes at once with the intent's
 * client secret as its result (Stripe.onSetupResult reads it).
 */
public class PaymentRelayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new android.content.Intent().putExtras(getIntent()));
        finish();
    }
}
