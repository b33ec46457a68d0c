/*
 * Handles the ship-to format lookup that validateShippingAddress starts when an entered address
 * field differs from the cart. Once the format arrives, it builds a PutCartBody from the entered
 * country, state and zip. For any of these that is blank, or that the format does not use, it
 * falls back to the cart's stored value, then sends the cart update. The reply goes to
 * CartUpdateCallback, which reads the activity and checkout callback back from this object's
 * public fields. A failed lookup ends the flow here.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;

import app.network2.ApiProvider;

import app.util2.ActionCallbacks;
import app.util2.AddressTypeChecks;
import app.util2.UiMessages;

public class AddressUpdateCallback implements ActionCallbacks.ShipToCallback {

    /**
     * These final fields are set once in the constructor and read by CartUpdateCallback after the
     * request returns.
     */
    public final OrderSummaryActivity activity;
    public final OrderSummaryActivity.CheckoutCallback callback;
    public final String country;
    public final String state;
    public final String zip;

    public AddressUpdateCallback(
            OrderSummaryActivity orderSummaryActivity,
            String addressSectionCountry,
            String addressSectionState,
            String addressSectionZip,
            OrderSummaryActivity.CheckoutCallback checkoutCallback
    ) {
        this.activity = orderSummaryActivity;
        this.country = addressSectionCountry;
        this.state = addressSectionState;
        this.zip = addressSectionZip;
        this.callback = checkoutCallback;
    }

    @Override
    public void onSuccess(AddressFormat addressFormat) {
        // A null format gives a null ShipTo, which is passed to AddressTypeChecks as is.
        final ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
        final Coupon cartCoupon = activity.cart.coupon_discount;
        // Example: an empty entered country, state "CA" and zip "94107", with a format using both
        // fields, sends the cart's shipping_country with "CA" and "94107". If the format does not
        // use the zip field, the cart's shipping_zip is sent instead. The two slots that
        // updateCartShipping fills with a carrier service id and a pickup location id stay null
        // here.
        final PutCartBody putCartBody = new PutCartBody(
                cartCoupon != null
                        ? cartCoupon.code
                        : null,
                !TextUtils.isEmpty(country)
                        ? country
                        : activity.cart.shipping_country,
                AddressTypeChecks.usesStateField(shipTo) &&
                        !TextUtils.isEmpty(state)
                        ? state
                        : activity.cart.shipping_state,
                activity.cart.ice_pack,
                AddressTypeChecks.usesZipField(shipTo) &&
                        !TextUtils.isEmpty(zip)
                        ? zip
                        : activity.cart.shipping_zip,
                null,
                null
        );
        // validateShippingAddress showed loading before the lookup, and CartUpdateCallback hides
        // it when this request ends.
        ApiProvider.getInstance()
                .getService()
                .updateCart(activity.cart.id, putCartBody)
                .enqueue(new CartUpdateCallback(this));
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        activity.hideLoading();

        UiMessages.showSnackbarText(
                activity,
                activity.getString(R.string.something_went_wrong_please_try_again_later)
        );
        // Reporting false makes the callback in onPaymentMethodSelected stop without reaching the
        // legal terms check.
        callback.onResult(false);
    }

}
