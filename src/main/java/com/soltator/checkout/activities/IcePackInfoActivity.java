package com.soltator.checkout.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import com.soltator.CoreApplication;
import app.tweets.ClickHandler;
import app.util2.ActionCallbacks;

/**
 * Explains ice packs for one cart ("ARG_SHOPPING_CART_ID") and what one adds to the order.
 * Accepting returns RESULT_OK with the cart id and "ARG_ICE_PACK_ACCEPTED" (ClickHandler case 9);
 * declining just closes the screen.
 */
public class IcePackInfoActivity extends BaseActivity {
    /** Request code the callers use for this screen. */
    public static final int REQUEST_CODE = 1006;

    public CartBackend cart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ice_pack_info);
        cart = ActionCallbacks.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        if (cart == null) {
            finish();
            return;
        }
        TextView price = findViewById(R.id.ice_pack_price);
        if (cart.ice_pack_option_amount != null && cart.ice_pack_option_amount.signum() > 0 && cart.currency != null) {
            price.setText(getString(R.string.ice_pack_alert_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(
                    cart.ice_pack_option_amount.doubleValue(), cart.currency, CoreApplication.locale)));
        } else {
            price.setText(R.string.ice_pack_free);
        }
        Button accept = findViewById(R.id.ice_pack_accept);
        // An ice pack already on the cart needs no second offer.
        accept.setVisibility(cart.ice_pack ? View.GONE : View.VISIBLE);
        accept.setOnClickListener(new ClickHandler(this, cart, 9));
        findViewById(R.id.ice_pack_decline).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
        });
    }
}
