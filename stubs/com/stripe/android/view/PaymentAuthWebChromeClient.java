// Stand-in for the Stripe Android SDK's com.stripe.android.view.PaymentAuthWebChromeClient (the SDK is not served by any registry).
package com.stripe.android.view;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the payment authentication web view; answers the page's confirm dialogs.
 */
public class PaymentAuthWebChromeClient extends WebChromeClient {
    /** The confirm dialog's OK button: confirms the page's JavaScript dialog. */
    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }
}
