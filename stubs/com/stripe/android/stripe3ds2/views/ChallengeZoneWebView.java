// Stand-in for the Stripe Android SDK's com.stripe.android.stripe3ds2.views.ChallengeZoneWebView (the SDK is not served by any
// registry).
package com.stripe.android.stripe3ds2.views;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of a 3-D Secure challenge; it passes the page's submitted data on.
 */
public class ChallengeZoneWebView extends WebView {
    private ThreeDS2WebViewClient.OnHtmlSubmitListener onHtmlSubmitListener;
    private String userEntry = "";

    public ChallengeZoneWebView(Context context) {
        super(context);
    }

    public void setOnHtmlSubmitListener(ThreeDS2WebViewClient.OnHtmlSubmitListener listener) {
        this.onHtmlSubmitListener = listener;
    }

    public String getUserEntry() {
        return userEntry;
    }

    /** The page submitted its form: the data becomes the user's entry and goes to the listener. */
    public static void a(ChallengeZoneWebView view, String data) {
        view.userEntry = data != null ? data : "";
        if (view.onHtmlSubmitListener != null) {
            view.onHtmlSubmitListener.onHtmlSubmit(view.userEntry);
        }
    }
}
