/*
 * Receives the result of the shipping address update that CheckoutAddressCallback sends when the
 * order body's zip or state differs from the cart. Every outcome hides loading first. On success
 * the screen scrolls to the top only when CartActions.stateChanged returns true for the parent's
 * body. On failure the server message is shown, or a no-internet snackbar when that message is
 * empty, and the screen returns to the top.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionCallbacks;
import app.util2.CartActions;

public class CartAddressCallback implements ActionCallbacks.CartCallback {
    
    /**
     * Gives access to the screen and to the PurchaseOrderBody of the checkout attempt in progress.
     */
    public final CheckoutAddressCallback parent;
    
    public CartAddressCallback(CheckoutAddressCallback parentCallback) {
        this.parent = parentCallback;
    }
    
    @Override
    public void onSuccess(final CartBackend cart) {
        parent.activity.hideLoading();
        if (CartActions.stateChanged(parent.activity.getResources(), false, parent.activity.getCart2(), parent.body)) {
            parent.activity.scrollToPosition(0);
        }
    }
    
    @Override
    public void onFailure(final String errorCode, final String errorMessage) {
        parent.activity.hideLoading();
        
        if (!TextUtils.isEmpty(errorMessage)) {
            AppCompatActivity activity = parent.activity;
            if (activity != null) {
                Snackbar.make(activity.findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG).show();
            }
        } else {
            CartActions.showNoInternetSnackbar(parent.activity);
        }
        
        // Both failure cases end scrolled to the top.
        parent.activity.scrollToPosition(0);
    }
}
