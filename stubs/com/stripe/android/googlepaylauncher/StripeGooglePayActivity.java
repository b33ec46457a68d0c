// Stand-in for the Stripe Android SDK's com.stripe.android.googlepaylauncher.StripeGooglePayActivity (the SDK is not served by any
// registry). Google Pay can't be used here: the sheet always ends unpaid.
package com.stripe.android.googlepaylauncher;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Shows the Google Pay sheet and returns its result.
 */
public class StripeGooglePayActivity extends Activity {
    /** Loading the payment data finished: no payment was made, so the sheet closes cancelled. */
    public static void s2(StripeGooglePayActivity activity, JSONObject paymentDataRequest, Object task) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
