/*
 * Fills the confirmation screen from the cart extra, the purchase id and the payment title, hiding
 * each row whose data is missing. With no cart the screen finishes at once. Done and back both go
 * through close, which brings the main screen forward instead of only finishing.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.databinding.ActivityOrderConfirmationBinding;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.checkout.callbacks.OrderConfirmationClickListener;
import app.ui.listeners.ClickActionHandler;

/**
 * Shown after an order is placed (CheckoutNavigator.openOrderConfirmation): the order number,
 * the shop, the total and how it was paid, an offer to add the ordered wines to the cellar
 * (ClickActionHandler case 13) and a link to the help centre. Done returns to the main screen.
 */
public class OrderConfirmationActivity extends BaseActivity {
    /** The ordered cart ("ARG_CART_BACKEND"). */
    public CartBackend cart;
    public String purchaseId;
    public ActivityOrderConfirmationBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderConfirmationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        cart = (CartBackend) intent.getSerializableExtra("ARG_CART_BACKEND");
        purchaseId = intent.getStringExtra("purchase_id");
        // Without a cart nothing can be shown, so the screen closes before any row is filled.
        if (cart == null) {
            finish();
            return;
        }

        if (purchaseId != null) {
            binding.orderNumber.setText(getString(R.string.order_confirmation_number, purchaseId));
        } else {
            binding.orderNumber.setVisibility(View.GONE);
        }
        if (cart.merchant != null && cart.merchant.getName() != null) {
            binding.merchant.setText(cart.merchant.getName());
        } else {
            binding.merchant.setVisibility(View.GONE);
        }
        if (cart.total_amount != null && cart.currency != null) {
            binding.total.setText(getString(R.string.total_price, com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(
                    cart.total_amount.doubleValue(), cart.currency, CoreApplication.locale)));
        } else {
            binding.total.setVisibility(View.GONE);
        }
        // 0 means no payment title was passed; any other value is used as a string resource id.
        int paymentTitle = intent.getIntExtra("payment_method_title", 0);
        if (paymentTitle != 0) {
            binding.payment.setText(getString(R.string.order_confirmation_paid_with, getString(paymentTitle)));
        } else {
            binding.payment.setVisibility(View.GONE);
        }

        // Counts cart items: with 3 items the plural form for 3 is picked and filled with 3. Null
        // items count as 0, which hides the cellar offer and its button.
        int wines = cart.items != null ? cart.items.size() : 0;
        if (wines > 0) {
            binding.cellarTitle.setText(getResources().getQuantityString(R.plurals.order_confirmation_add_cellar_title, wines, wines));
            binding.addButton.setOnClickListener(new ClickActionHandler(this, 13));
        } else {
            binding.cellarTitle.setVisibility(View.GONE);
            binding.addButton.setVisibility(View.GONE);
        }
        binding.help.setOnClickListener(new OrderConfirmationClickListener(this));
        binding.doneButton.setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        // Back does the same as Done rather than returning to the checkout screens.
        close();
    }

    /** The confirmation may be the only screen of its task, so the main screen opens under it. */
    public void close() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        // CLEAR_TOP with SINGLE_TOP reuses a main screen already in the task and drops the screens
        // above it; without one a new main screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
