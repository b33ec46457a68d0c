/*
 * Loading screen that checks a shopping cart before checkout: it reads the cart id from the intent
 * extras and hands it to ActionCallbacks.loadCarts with a CartValidityCallback. When there are no
 * extras or the id is zero, the screen finishes at once.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.activities.BaseActivity;

import app.checkout.callbacks.CartValidityCallback;

import databinding.IntermediateLoadingBinding;

import app.util2.ActionCallbacks;

public class OrderSummaryIntermediateActivity extends BaseActivity {
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        setContentView((ConstraintLayout) IntermediateLoadingBinding.inflate(this.getLayoutInflater()).root);
        
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            final long cartId = extras.getLong("ARG_SHOPPING_CART_ID");
            // Bundle.getLong returns 0 for a missing key, so an absent id and an explicit zero
            // both fall through to finishing.
            if (cartId != 0L) {
                ActionCallbacks.loadCarts(new CartValidityCallback(this, cartId));
                return;
            }
        }

        supportFinishAfterTransition();
    }
}
