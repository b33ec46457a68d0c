/*
 * Routes into checkout. A price extra comes first: a bottle is added to a cart, and this screen
 * stays open until the request ends. Otherwise an existing cart of the given merchant opens its
 * summary and this screen closes. Otherwise the carts from the shared ActionCallbacks list that
 * pass isCartVisible are listed, with an empty-state view when there are none. Every route to a
 * cart ends in OrderSummaryActivity with the cart's id.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import app.util2.ActionCallbacks;
import app.util2.CartActions;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The start of checkout: lists the user's shopping carts; picking one (or handing a merchant id
 * whose cart exists, "extra_wine_review_id") opens its order summary. Handed a price to buy
 * ("checkout_price"), it first adds a bottle of it to its shop's cart.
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

        long merchantId = getIntent().getLongExtra("extra_wine_review_id", 0);
        // Only a positive id is looked up; 0, the default when the extra is missing, means no
        // merchant.
        CartBackend merchantCart = merchantId > 0 ? ActionCallbacks.getCartForMerchant(merchantId) : null;
        CheckoutPriceBackend price = (CheckoutPriceBackend) getIntent().getSerializableExtra("checkout_price");
        if (price != null) {
            // The merchant's cart, if there is one, only supplies the shipping country and state
            // for the request.
            buy(price, merchantCart);
            return;
        }
        if (merchantCart != null) {
            openCart(merchantCart);
            finish();
            return;
        }

        // The shared static list is read while holding ActionCallbacks.class as the lock, and the
        // visible carts are copied out before the rows are built.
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
            // One row per cart, in the order of carts, so a clicked position indexes carts; a cart
            // with no merchant name shows an empty name.
            rows.add(getString(R.string.new_checkout_cart, merchant, cart.total_bottle_count));
        }
        ListView list = findViewById(R.id.new_checkout_carts);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> openCart(carts.get(position)));
        findViewById(R.id.new_checkout_empty).setVisibility(carts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Adds a bottle at the price to the shop's cart (where that ships to), then opens the cart's summary. */
    public void buy(CheckoutPriceBackend price, CartBackend cart) {
        // The body carries the price id, its vintage id and 1; without a cart, ApiProvider's
        // country and state codes are sent instead.
        ApiProvider.getInstance().getService().addItemToCart(new PostCartBody(price.id, null, price.vintage_id, 1),
                cart != null ? cart.shipping_country : ApiProvider.getCountryCode(),
                cart != null ? cart.shipping_state : ApiProvider.getStateCode(), "Engagement card", null)
                .enqueue(new ActivityHolder<CartBackend>() {
                    @Override
                    public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
                        if (response.isSuccessful() && response.body != null) {
                            // The returned cart is handed to ActionCallbacks.saveCart before its
                            // summary opens, and this screen then closes.
                            ActionCallbacks.saveCart(response.body);
                            openCart(response.body);
                            finish();
                        } else {
                            // An error response, like a failed call below, shows a message and
                            // leaves this screen open.
                            CartActions.showErrorResponse(NewCheckoutActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<CartBackend> call, Throwable t) {
                        CartActions.showNetworkError(NewCheckoutActivity.this);
                    }
                });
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
