package payment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.CartBackend;

import com.soltator.CoreApplication;

import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;

import app.holder.PurchaseOrderHolder;
import app.jobs.PurchaseOrderStatusJob;
import app.network2.ApiProvider;

/**
 * A way to pay listed on the order summary (card, Google Pay, local methods). It holds the order
 * body being prepared; placing the order posts it (PurchaseOrderHolder) to the order screen.
 */
public abstract class PaymentMethod2 implements Serializable {
    /** Scheme the payment provider returns to after a confirmation page. */
    public static final String RETURN_SCHEME = "vivinopayment2";

    /** Title shown in the payment method list. */
    public int titleResId;
    /** Whether the method pays inside the app (Google Pay) rather than on a page of the provider. */
    public boolean isNative;
    /** Whether the method can be used for the current cart; set by load. */
    public boolean available = true;

    public PurchaseOrderBody orderBody = new PurchaseOrderBody();
    public BigDecimal seenTotal;
    public Coupon coupon;
    public String payConfirmUrl;
    /** Id of the cart the order is for. */
    public Long orderContext;

    public BigDecimal price;
    public BigDecimal discount;
    public String promoCode;
    public String promoDetails;

    protected PaymentMethod2(int titleResId) {
        this.titleResId = titleResId;
    }

    /** Told that a method became usable or not, or was chosen. */
    public interface SelectionListener {
        void onPaymentMethodChanged(PaymentMethod2 paymentMethod, boolean ready);
    }

    /** The order screen: told when loading a method failed, and given the order body to submit. */
    public interface LoadListener {
        void onError();

        void onPurchaseOrderUpdated(PurchaseOrderBody purchaseOrder);
    }

    /** Gets the result of loading a method for an order (the method itself, or null on failure). */
    public interface Listener {
        Object apply(Object result);
    }

    /** Where the provider sends the user back to after confirming a payment for the cart. */
    public static String payConfirmUrl(long cartId) {
        return RETURN_SCHEME + "://checkout/" + cartId + "?country=" + ApiProvider.getCountryCode();
    }

    public static String buildPayConfirmUrl(long cartId) {
        return payConfirmUrl(cartId);
    }

    /**
     * Prepares the method for the cart and address format; the listener hears whether it can be
     * used. A loading error goes to the listener's onError when it is a LoadListener.
     */
    public void load(CartBackend cart, AddressFormat addressFormat, SelectionListener listener) {
        if (cart != null) {
            orderContext = cart.id;
            seenTotal = cart.total_amount;
            coupon = cart.coupon_discount;
            payConfirmUrl = payConfirmUrl(cart.id);
        }
        available = isAvailable(cart, addressFormat);
        if (listener != null) {
            listener.onPaymentMethodChanged(this, available && isReadyToPay());
        }
    }

    /** Prepares the method for placing an order and hands it to the listener. */
    public void load(Listener listener, Context context) {
        listener.apply(available ? this : null);
    }

    /** Whether an order can be placed with the method as it is (nothing more to enter). */
    public boolean isReadyToPay() {
        return false;
    }

    /** Whether the method can pay for this cart. */
    protected boolean isAvailable(CartBackend cart, AddressFormat addressFormat) {
        return true;
    }

    /** Hands the prepared order body to the order screen, which submits it. */
    public void placeOrder(PurchaseOrderHolder holder) {
        EventBus.getDefault().post(holder);
    }

    /** Result of a screen this method started (e.g. Google Pay's sheet). */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The provider's page sent the user back through the return scheme. */
    public void handleRedirect(Uri uri, PurchaseOrderFull purchaseOrder) {
        // The order's status is polled until it is settled; the result arrives as a StatusPair.
        if (purchaseOrder != null) {
            ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class))
                    .jobManager().addJobInBackground(new PurchaseOrderStatusJob(purchaseOrder.id));
        }
    }

    /** The provider's page asked for the billing address again. */
    public void onBillingRedirect() {
    }

    /** The amounts shown with this method (a club price, its discount and promo code). */
    public void updatePrice(BigDecimal price, BigDecimal discount, String promoCode, String promoDetails) {
        this.price = price;
        this.discount = discount;
        this.promoCode = promoCode;
        this.promoDetails = promoDetails;
    }
}
