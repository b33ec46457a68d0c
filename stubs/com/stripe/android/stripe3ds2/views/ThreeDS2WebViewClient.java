// Stand-in for the Stripe Android SDK's com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient (the SDK is not served by any
// registry).
package com.stripe.android.stripe3ds2.views;

import android.webkit.WebViewClient;

/**
 * Web view client of a 3-D Secure challenge page.
 */
public class ThreeDS2WebViewClient extends WebViewClient {
    /** Told the form data that the challenge page submits. */
    public interface OnHtmlSubmitListener {
        void onHtmlSubmit(String data);
    }
}
