package checkout;

import android.app.Activity;

import app.callbacks4.ActionCallback;
import app.util2.MarketStatsLoader;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Currency;

import app.jobs.PurchaseOrderStatusJob;
import app.util2.ActionCallbacks;
import dagger.hilt.android.EntryPointAccessors;
import database.DaoProvider;
import di.JobManagerEntryPoint;
import forms.CheckoutFormData;
import payment.PaymentMethod2;
import soltator.web.app.R;

/**
 * Moves the user through checkout: to the order summary, the cart, the order confirmation and
 * back from the payment provider; and Google Pay (availability and the payment request). This
 * build has no Google Pay service (Play services wallet), so Google Pay is never available and a
 * payment request ends unpaid.
 */
public final class CheckoutNavigator {
    public static final CheckoutNavigator INSTANCE = new CheckoutNavigator();

    /** Request code of Google Pay's payment sheet. */
    public static final int REQUEST_CODE_GOOGLE_PAY = 4456;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Country the payments client was set up for. */
    public static String countryCode;

    private CheckoutNavigator() {
    }

    /** Outcome of a Google Pay check. */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /** Whether Google Pay can be used now. */
    public interface ReadyCallback extends Callback {
    }

    /** Whether Google Pay can be used for this checkout. */
    public interface CheckoutResultCallback extends Callback {
    }

    /** Continues what waited for the user's age to be confirmed. */
    public interface AgeVerifiedListener {
        void onSuccess();
    }

    public static CheckoutNavigator getInstance() {
        return INSTANCE;
    }

    public static CheckoutNavigator getStarter() {
        return INSTANCE;
    }

    /** Whether this device offers Google Pay at all. */
    public static boolean isSupported() {
        return false;
    }

    /** Sets up the payments client for the country the checkout ships to. */
    public static void initialize(Activity activity, String country, Integer environment) {
        countryCode = country;
    }

    /** Asks whether Google Pay is ready for this checkout; answers on the UI thread. */
    public void start(Activity activity, final CheckoutResultCallback callback) {
        answer(callback, isSupported());
    }

    /** Asks whether Google Pay is ready; answers on the UI thread. */
    public void checkAvailability(Activity activity, final ReadyCallback callback) {
        answer(callback, isSupported());
    }

    /** Sets up Google Pay for a country and tells whether it can be offered. */
    public static void startGooglePay(Activity activity, String country, Callback callback) {
        initialize(activity, country, null);
        answer(callback, isSupported());
    }

    private static void answer(final Callback callback, final boolean ready) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Google Pay's PaymentDataRequest for a total in a currency, paid to the merchant through the
     * card processor's gateway with the given publishable key.
     */
    public static String createPaymentDataRequest(BigDecimal total, Currency currency, String merchantName, String publishableKey) throws JSONException {
        JSONObject tokenization = new JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:version", "2020-08-27")
                        .put("stripe:publishableKey", publishableKey));
        JSONObject card = new JSONObject()
                .put("type", "CARD")
                .put("parameters", new JSONObject()
                        .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                        .put("allowedCardNetworks", new JSONArray().put("AMEX").put("MASTERCARD").put("VISA"))
                        .put("billingAddressRequired", true)
                        .put("billingAddressParameters", new JSONObject().put("format", "FULL").put("phoneNumberRequired", true)))
                .put("tokenizationSpecification", tokenization);
        JSONObject transaction = new JSONObject()
                .put("totalPriceStatus", "FINAL")
                .put("totalPrice", (total != null ? total : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString())
                .put("currencyCode", currency != null ? currency.getCurrencyCode() : "USD");
        JSONObject request = new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", new JSONArray().put(card))
                .put("transactionInfo", transaction)
                .put("merchantInfo", new JSONObject().put("merchantName", merchantName != null ? merchantName : ""))
                .put("emailRequired", true)
                .put("shippingAddressRequired", true);
        return request.toString();
    }

    /**
     * Shows Google Pay's payment sheet for the request; its answer comes back to the activity's
     * onActivityResult under REQUEST_CODE_GOOGLE_PAY. Without Google Pay the user is told, and
     * nothing is paid.
     */
    public static void requestPayment(Activity activity, String paymentDataRequest) {
        Toast.makeText(activity, R.string.google_pay_not_available, Toast.LENGTH_LONG).show();
        if (activity instanceof OrderSummaryBaseActivity) {
            ((OrderSummaryBaseActivity) activity).hideLoading();
        }
    }

    /** Opens the order summary of a cart and closes the screen that checked it. */
    public static void start(Activity activity, long cartId, Intent extras) {
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the shopping cart screen and closes this one. After adding to a cart, the cart's own
     * screen with its suggestions (UpsellingActivity) opens once the market's merchants and the
     * merchant's shipping locations are known (ActionCallback, ShippingLocationObserver).
     */
    public static void openCart(Activity activity) {
        if (activity instanceof BaseGooglePayActivity && ((BaseGooglePayActivity) activity).cart != null) {
            BaseGooglePayActivity screen = (BaseGooglePayActivity) activity;
            Intent intent = new Intent(activity, UpsellingActivity.class);
            intent.putExtra("ARG_SHOPPING_CART_ID", screen.cart.id);
            ActionCallback merchantsLoaded = new ActionCallback(screen, screen.cart, intent, 0);
            // With no stored country the market's merchants are never fetched: the cart opens without them.
            if (CoreApplication.instance.getPreferences().getString("pref_key_country", null) == null) {
                merchantsLoaded.onLoaded(null);
            } else {
                MarketStatsLoader.fetchMerchantsForCountry(merchantsLoaded);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.marketsection.activities.ShoppingCartActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Back from the payment provider's page: the order's status is polled until it is settled
     * and arrives as a StatusPair event.
     */
    public static void openPaymentScreen(OrderSummaryActivity activity) {
        if (activity.purchaseOrder2 == null || activity.purchaseOrder2.id == null) {
            activity.hideLoading();
            return;
        }
        activity.showLoading();
        ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class))
                .jobManager().addJobInBackground(new PurchaseOrderStatusJob(activity.purchaseOrder2.id));
    }

    /** The order was created: the cart is gone from the server, and the user now has an order. */
    public static void onOrderPlaced(CartBackend cart, boolean googlePayEnabled) {
        User user = DaoProvider.getUserDao().load(CoreApplication.getAppUserId());
        if (user != null) {
            Integer count = user.getPurchase_order_count();
            user.setPurchase_order_count(count != null ? count + 1 : 1);
            DaoProvider.getUserDao().insertOrReplace(user);
        }
    }

    /** A submitted cart is removed from the stored carts. */
    public static void setCartSubmitted(CartBackend cart, boolean submitted) {
        if (cart != null && submitted) {
            ActionCallbacks.removeCart(cart.id);
        }
    }

    /** Whether the user has ordered before. */
    public static boolean isExistingCustomer() {
        User user = DaoProvider.getUserDao().load(CoreApplication.getAppUserId());
        return user != null && user.getPurchase_order_count() != null && user.getPurchase_order_count() > 0;
    }

    /**
     * Opens the order confirmation of a placed order. finish closes the current screen;
     * clearTask starts the confirmation in a fresh task, so Back leaves checkout.
     */
    public static void openOrderConfirmation(Activity activity, CartBackend cart, PurchaseOrderBody body, PurchaseOrder purchaseOrder,
                                             PaymentMethod2 paymentMethod, long cartId, CheckoutFormData formData, AddressFormat addressFormat,
                                             String orderId, boolean finish, boolean clearTask) {
        setCartSubmitted(cart, true);
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.checkout.activities.OrderConfirmationActivity");
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        intent.putExtra("ARG_CART_BACKEND", cart);
        intent.putExtra("purchase_id", orderId != null ? orderId : purchaseOrder != null ? purchaseOrder.id : null);
        if (body != null) {
            intent.putExtra("PURCHASE_ORDER", body);
        }
        if (formData != null) {
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", formData);
        }
        if (paymentMethod != null) {
            intent.putExtra("payment_method_title", paymentMethod.titleResId);
        }
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
