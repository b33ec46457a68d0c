package com.soltator.checkout.activities;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrderBody;

import app.holder.PurchaseOrderHolder;
import payment.PaymentMethod2;

/**
 * Gets the payment method loaded for an order on the order summary (MultiActionListener, once
 * the address and the legal terms are accepted): fills in what the order body still needs and
 * hands it on to be placed. A method that could not be loaded ends the loading with an error.
 */
public class PaymentCallback implements PaymentMethod2.Listener {
    public final OrderSummaryActivity.CheckoutCallback checkoutCallback;

    public PaymentCallback(OrderSummaryActivity.CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public Object apply(Object result) {
        OrderSummaryActivity activity = checkoutCallback.outer;
        if (!(result instanceof PaymentMethod2)) {
            activity.hideLoading();
            CoreApplication.showToast(com.soltator.checkout.R.string.error);
            return null;
        }
        PaymentMethod2 method = (PaymentMethod2) result;
        PurchaseOrderBody body = method.orderBody;
        body.seen_total = method.seenTotal;
        // Without a coupon an empty code is sent, never null.
        body.coupon_code = method.coupon != null ? method.coupon.code : "";
        body.pay_confirm_url = method.payConfirmUrl;
        if (activity.checkoutData != null) {
            body.shipping_instructions = activity.checkoutData.deliveryInstructions;
        }
        method.placeOrder(new PurchaseOrderHolder(method.orderContext != null ? method.orderContext : activity.shoppingCartId, body));
        return null;
    }
}
