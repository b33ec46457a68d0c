/*
 * A payment option that is offered only when CheckoutNavigator reports Google Pay support. load
 * records the cart's currency and merchant name, and requestPayment combines them with the
 * inherited seenTotal to open the sheet. handleActivityResult parses the returned PaymentData with
 * Gson and copies the e-mail and addresses into the inherited orderBody. requestPayment needs the
 * activity from the second constructor and an earlier load; without the load, the request is built
 * with a null currency and merchant name.
 */
package payment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.wallet.PaymentData;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Currency;

import checkout.CheckoutNavigator;
import json.GsonProvider;
import soltator.web.app.R;

/**
 * Paying with Google Pay: the payment sheet is requested through CheckoutNavigator and its answer
 * (PaymentData) fills the order body's addresses. Listed only where Google Pay is available.
 */
public class GooglePayHelper extends PaymentMethod2 {
    /**
     * handleActivityResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE = 4456;

    /**
     * transient keeps the activity out of Java serialization and out of Gson's default output.
     */
    public transient Activity activity;
    public Currency currency;
    public String merchantName;

    public GooglePayHelper() {
        super(R.string.payment_method_google_pay);
        isNative = true;
    }

    /**
     * Without this activity, requestPayment returns without doing anything.
     */
    public GooglePayHelper(Activity activity) {
        this();
        this.activity = activity;
    }

    /** Wraps the helper for the step that turns Google Pay's answer into a placed order. */
    public static class PaymentCallback {
        public final GooglePayHelper outer;

        public PaymentCallback(GooglePayHelper outer) {
            this.outer = outer;
        }
    }

    /** Google Pay's answer in a result intent, or null. */
    public static PaymentData getPaymentData(Intent data) {
        return data != null ? PaymentData.getFromIntent(data) : null;
    }

    @Override
    public void load(CartBackend cart, AddressFormat addressFormat, SelectionListener listener) {
        // A null cart keeps the earlier currency and merchant name, but super.load still runs.
        if (cart != null) {
            currency = cart.currency;
            merchantName = cart.merchant != null ? cart.merchant.getName() : null;
        }
        super.load(cart, addressFormat, listener);
    }

    @Override
    protected boolean isAvailable(CartBackend cart, AddressFormat addressFormat) {
        // Availability depends only on device support; the cart and address format are not
        // checked.
        return CheckoutNavigator.isSupported();
    }

    /** Opens Google Pay's sheet for the order total. */
    public void requestPayment() {
        if (activity == null) {
            return;
        }
        // A JSONException while building the request is only logged, so no sheet opens and the
        // caller gets no signal.
        try {
            CheckoutNavigator.requestPayment(activity, CheckoutNavigator.createPaymentDataRequest(seenTotal, currency,
                    merchantName, activity.getString(R.string.STRIPE_PUBLISHABLE_KEY)));
        } catch (org.json.JSONException e) {
            Log.e("GooglePayHelper", "JSONException", e);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave orderBody unchanged.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        PaymentData paymentData = getPaymentData(data);
        if (paymentData != null) {
            GooglePaymentMethod method = GsonProvider.gson.fromJson(paymentData.toJson(), GooglePaymentMethod.class);
            applyPaymentMethod(method, orderBody);
        }
    }

    /** Copies the e-mail and the shipping and billing addresses Google Pay returned into the body. */
    public void applyPaymentMethod(GooglePaymentMethod method, PurchaseOrderBody body) {
        // body.shipping and body.payment are used without null checks, so they must be set
        // whenever the matching Google Pay fields are present.
        if (method == null || body == null) {
            return;
        }
        if (method.email != null) {
            body.shipping.email = method.email;
        }
        if (method.shippingAddress != null) {
            body.shipping.address = toAddress(method.shippingAddress);
        }
        if (method.paymentMethodData != null && method.paymentMethodData.info != null
                && method.paymentMethodData.info.billingAddress != null) {
            body.payment.address = toAddress(method.paymentMethodData.info.billingAddress);
        }
    }

    private static Address toAddress(GooglePaymentMethod.Address source) {
        Address address = new Address();
        address.name = source.name;
        address.street = source.address1;
        // address2 "Floor 2" with address3 "Suite 5" gives "Floor 2 Suite 5". A null address2
        // gives "Suite 5", and an empty or null address3 keeps address2 as it is.
        address.street2 = source.address3 != null && !source.address3.isEmpty()
                ? (source.address2 != null ? source.address2 + " " : "") + source.address3 : source.address2;
        address.city = source.locality;
        address.state = source.administrativeArea;
        address.zip = source.postalCode;
        // A country code such as "US" is stored as "us".
        address.country = source.countryCode != null ? source.countryCode.toLowerCase() : null;
        return address;
    }
}
