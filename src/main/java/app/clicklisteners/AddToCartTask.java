/*
 * Adds every item of a mixed case page to the backend cart, one request per item, then reports the
 * result to the page. run() logs an analytics event, reads the country and state preferences,
 * posts each item and keeps the cart id from the last successful request. A positive id goes to
 * CartResultRunnable on the UI thread. Every exit path posts one runnable to the progress bar to
 * end the loading state.
 */
package app.clicklisteners;

import http.ApiResponse;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.Iterator;
import java.util.Objects;

import analytics.Analytics;
import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import cart.CartCallback;
import session.SessionManager;

public final class AddToCartTask implements Runnable {
    public final MixedCaseActivity activity;
    public final boolean isGooglePay;
    public final CartCallback callback;

    @Override
    public final void run() {
        MixedCaseActivity mixedCaseActivity = this.activity;
        boolean googlePay = this.isGooglePay;
        CartCallback cartCallback = this.callback;
        int defaultCode = MixedCaseActivity.DEFAULT_CODE;
        Objects.requireNonNull(mixedCaseActivity);
        failed: {
            try {
                try {
                    ApiResponse response;
                    // The action label is "Google Pay pressed" in the Google Pay flow. Otherwise
                    // it is "Add to cart" when this merchant already has a cart, and "Checkout"
                    // when it has none. Because contents.get(0) is read here, an empty case throws
                    // and ends in the Exception handler.
                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Mixed case page", "Action", googlePay ? "Google Pay pressed" : ActionCallbacks.getCartForMerchant(mixedCaseActivity.pageData.merchantId) != null ? "Add to cart" : "Checkout", "style_id", mixedCaseActivity.pageData.contents.get(0).item.vintage.wine.getStyle_id(), "merchant_id", mixedCaseActivity.pageData.merchantId, "total_price", mixedCaseActivity.pageData.totalPrice, "average_rating", mixedCaseActivity.pageData.averageRating, "qualify_free_shipping", mixedCaseActivity.pageData.qualifyFreeShipping);
                    // Country falls back to "us" when unset; the state preference may be null and
                    // is handed to Address.getStateCode as is.
                    String string = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                    String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), mixedCaseActivity.getResources());
                    Iterator<MixedContent> it = mixedCaseActivity.pageData.contents.iterator();
                    long cartId = 0;
                    while (it.hasNext()) {
                        MixedContent next = it.next();
                        PostCartBody createPostCartParams = new PostCartBody(next.item.price.id, next.item.vintage.image.variations.large.toString(), next.item.vintage.getId(), next.quantity);
                        SoltatorGoRestInterface service = ApiProvider.getInstance().getService();
                        // The promo code is used whenever it is non-null; otherwise fallbackCode
                        // is sent.
                        response = service.addItemToCart(createPostCartParams, string, stateCode, SessionManager.getToken(), mixedCaseActivity.promoCode != null ? mixedCaseActivity.promoCode : mixedCaseActivity.fallbackCode).execute();
                        if (response.isSuccessful()) {
                            CartBackend cartBackend = (CartBackend) response.body;
                            ActionCallbacks.saveCart(cartBackend);
                            // Each success saves the cart and overwrites cartId. With three items
                            // where only the second succeeds, cartId ends as the second response's
                            // id; failed items are only logged.
                            cartId = cartBackend.id;
                        } else {
                            Log.w("MixedCaseActivity", "Not added...");
                        }
                    }
                    // Zero means no request succeeded, or the backend gave no positive id, so
                    // checkout is not started.
                    if (cartId > 0) {
                        mixedCaseActivity.runOnUiThread(new CartResultRunnable(mixedCaseActivity, cartId, cartCallback));
                    }
                } catch (Exception e) {
                    Log.e("MixedCaseActivity", "Exception: " + e);
                    // Skips the success path, so HideViewRunnable is posted instead of
                    // FinishLoadingRunnable.
                    break failed;
                }
            } catch (Throwable throwable) {
                // Errors that are not Exceptions still get the loading view hidden before they
                // propagate.
                mixedCaseActivity.progressBar.post(new HideSecondaryViewRunnable(mixedCaseActivity, 1));
                throw throwable;
            }
            mixedCaseActivity.progressBar.post(new FinishLoadingRunnable(mixedCaseActivity, 1));
            return;
        }
        mixedCaseActivity.progressBar.post(new HideViewRunnable(mixedCaseActivity, 1));
    }

    public AddToCartTask(MixedCaseActivity mixedCaseActivity, boolean googlePay, CartCallback cartCallback) {
        this.activity = mixedCaseActivity;
        this.isGooglePay = googlePay;
        this.callback = cartCallback;
    }
}
