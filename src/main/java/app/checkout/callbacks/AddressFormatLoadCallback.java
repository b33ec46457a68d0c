/*
 * Receives the address format for the order summary screen and fills the activity's checkout data
 * from it. Loading is hidden and the review order screen is tracked on every outcome. Only a
 * successful response stores the format and attaches the prefill. It also copies stored delivery
 * instructions, the prefilled card customer and the shipping and billing addresses, then refreshes
 * the cart, the payment list and the summary.
 */
package app.checkout.callbacks;

import android.text.TextUtils;

import androidx.appcompat.widget.p0_2;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.restmanager.vivinomodels.OptionBackend;

import http.ApiResponse;
import forms.CheckoutFormData;

public class AddressFormatLoadCallback implements http.ActivityHolder<AddressFormat> {
    public final OrderSummaryBaseActivity activity;
    public final Prefill prefill;

    public AddressFormatLoadCallback(com.soltator.checkout.activities.OrderSummaryBaseActivity orderSummaryBaseActivity, Prefill prefill) {
        this.activity = orderSummaryBaseActivity;
        this.prefill = prefill;
    }

    @Override
    public void onFailure(http.Call<AddressFormat> call, Throwable t) {
        this.activity.hideLoading();
        this.activity.trackReviewOrderScreen();
    }

    @Override
    public void onResponse(http.Call<AddressFormat> call, ApiResponse<AddressFormat> response) {
        this.activity.hideLoading();
        if (response.isSuccessful()) {
            AddressFormat addressFormat = response.body;
            OrderSummaryBaseActivity orderSummaryBaseActivity = this.activity;
            // The format is stored even when the body is null, which leaves the activity's
            // addressFormat null.
            orderSummaryBaseActivity.addressFormat = addressFormat;
            if (addressFormat != null) {
                addressFormat.prefill = this.prefill;
            }
            if (orderSummaryBaseActivity.getCart2() != null && this.activity.getCart2().supportsDeliveryInstructions()) {
                OptionBackend previouslyStoredDeliveryInstructions = this.activity.getCart2().getPreviouslyStoredDeliveryInstructions();
                // Only a stored option with a non-empty name replaces the delivery instructions.
                if (!(previouslyStoredDeliveryInstructions == null || TextUtils.isEmpty(previouslyStoredDeliveryInstructions.name))) {
                    this.activity.checkoutData.deliveryInstructions = previouslyStoredDeliveryInstructions.name;
                }
            }
            // A prefilled billing customer is taken only when it has a non-empty last4; otherwise
            // checkoutData.customer stays as it was.
            if (!(addressFormat == null || addressFormat.prefill == null || addressFormat.prefill.billing == null || addressFormat.prefill.billing.customer == null || TextUtils.isEmpty(addressFormat.prefill.billing.customer.last4))) {
                this.activity.checkoutData.customer = this.activity.addressFormat.prefill.billing.customer;
            }
            // Payment data is marked for refresh before refreshCart runs, and the adapter gets the
            // same format before a p0_2 runnable is posted to the payment methods list.
            this.activity.needsPaymentRefresh = true;
            this.activity.refreshCart();
            this.activity.paymentMethodsAdapter.addressFormat = this.activity.addressFormat;
            this.activity.paymentMethodsList.post(new p0_2(this, 10));
            AddressFormat currentFormat = this.activity.addressFormat;
            CheckoutFormData checkoutData = this.activity.checkoutData;
            if (checkoutData != null && currentFormat != null && currentFormat.prefill != null && currentFormat.prefill.shipping != null) {
                // Shipping and billing addresses are copied independently, so a missing shipping
                // or billing prefill leaves only that address unchanged.
                checkoutData.shippingAddress = currentFormat.prefill.shipping.address;
            }
            if (checkoutData != null && currentFormat != null && currentFormat.prefill != null && currentFormat.prefill.billing != null) {
                checkoutData.billingAddress = currentFormat.prefill.billing.address;
            }
            // Runs after the addresses are copied, so the updated views show them.
            this.activity.updateAddresses();
            this.activity.updateSummary();
        }
        this.activity.trackReviewOrderScreen();
    }
}
