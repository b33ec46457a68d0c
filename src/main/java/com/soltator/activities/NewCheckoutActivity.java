package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.util2.ActionCallbacks;
import soltator.web.app.R;

/**
 * The start of checkout: lists the user's shopping carts; picking one (or handing a merchant id
 * whose cart exists, "extra_wine_review_id") opens its order summary.
 */
public class NewCheckoutActivity extends BaseActivity {
    public List<CartBackend> carts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_checkout);
        setTitle(R.string.checkout);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        long merchantId = getIntent().getIntExtra("extra_wine_review_id", 0);
        CartBackend merchantCart = merchantId > 0 ? ActionCallbacks.getCartForMerchant(merchantId) : null;
        if (merchantCart != null) {
            openCart(merchantCart);
            finish();
            return;
        }

        synchronized (ActionCallbacks.class) {
            for (CartBackend cart : ActionCallbacks.carts) {
                if (ActionCallbacks.isCartVisible(cart)) {
                    carts.add(cart);
                }
            }
        }
        List<String> rows = new ArrayList<>();
        for (CartBackend cart : carts) {
            String merchant = cart.merchant != null && cart.merchant.getName() != null ? cart.merchant.getName() : "";
            rows.add(getString(R.string.new_checkout_cart, merchant, cart.total_bottle_count));
        }
        ListView list = findViewById(R.id.new_checkout_carts);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> openCart(carts.get(position)));
        findViewById(R.id.new_checkout_empty).setVisibility(carts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openCart(CartBackend cart) {
        Intent intent = new Intent(this, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
