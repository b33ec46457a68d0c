/*
 * Finishes the cart update sent by AddressUpdateCallback and hides loading first in every case. A
 * successful reply replaces the activity's cart, clears the address field's error and styling, and
 * calls the checkout callback's onSuccess. An unsuccessful reply or a transport failure goes to
 * OrderSummaryActivity.reportUpdateFailure. That method shows the message, marks the address field
 * and reports false.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util.AppUtils;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;

public class CartUpdateCallback implements ActivityHolder<CartBackend> {

    public final AddressUpdateCallback parent;

    public CartUpdateCallback(AddressUpdateCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(
            Call<CartBackend> call,
            ApiResponse<CartBackend> apiResponse
    ) {
        parent.activity.hideLoading();

        if (apiResponse.isSuccessful()) {
            final CartBackend newCart = apiResponse.body;

            // updateCart saves and refreshes the cart before the address error is cleared and
            // onSuccess is called.
            parent.activity.updateCart(newCart);
            parent.activity.orderSummaryViews.addressField.getEditText().setError(null);
            parent.activity.orderSummaryViews.addressField.setSmokeColor();
            parent.callback.onSuccess();
        } else {
            final ErrorResponse errorResponse = AppUtils.parseErrorResponse(apiResponse);
            // Example: an error body whose message is empty keeps the generic cart_update_failed
            // text, while a body with the message "Invalid zip" shows that text instead.
            String errorMessage = parent.activity.getString(R.string.cart_update_failed);
            if (
                    errorResponse != null
                    && errorResponse.getError() != null
                    && !TextUtils.isEmpty(errorResponse.getError().getMessage())
                ) {
                    errorMessage = errorResponse.getError().getMessage();
            }
            OrderSummaryActivity.reportUpdateFailure(parent.activity, parent.callback, errorMessage);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable throwable) {
        parent.activity.hideLoading();
        // A transport failure has no error body, so only the generic text can be shown.
        OrderSummaryActivity.reportUpdateFailure(
            parent.activity,
            parent.callback,
            parent.activity.getString(R.string.cart_update_failed)
        );
    }

}
