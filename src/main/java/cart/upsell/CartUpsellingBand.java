/*
 * Renders a single cart row with a checkout button and a total-savings line, and offers a static
 * helper that picks the shipping message for any TextView. The band holds the current CartBackend.
 * updateCart swaps it and triggers a rebind, and bindViewHolder reads it through the static
 * helpers bindAction and showTotalSavings. load does no fetching: it stores the callback and shows
 * content at once, so the row appears as soon as the host loads the band.
 */
package cart.upsell;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.math.BigDecimal;

import sections.BinderHost;
import app.callbacks.OperationCallback;
import app.ui.lists.PolicyViolation;
import app.util2.CartActions;

public class CartUpsellingBand extends PolicyViolation {
    /**
     * Receives checkout clicks; bindAction wires it to the button only when the cart is valid.
     */
    public final CartActionListener listener;
    /**
     * Replaced by updateCart and read on every bind; bindAction reads cart.valid, so this must be
     * non-null when the row binds.
     */
    public CartBackend cart;

    public static final int NO_VALUE = 0;

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final TextView checkoutButton;
        public final TextView savingsView;

        public CartViewHolder(View v) {
            super(v);

            checkoutButton = v.findViewById(R.id.checkout);
            savingsView = v.findViewById(R.id.cart_total_savings);
        }
    }

    public CartUpsellingBand(FragmentActivity activity,
                             BinderHost host,
                             CartBackend cart,
                             CartActionListener listener) {
        super(host);
        this.hostActivity = activity;
        this.cart = cart;
        this.listener = listener;
    }

    public static void bindAction(CartViewHolder holder, CartActionListener actionListener, CartBackend cart) {
        // Hides the button first so a recycled holder bound to an invalid cart doesn't keep a
        // button that an earlier bind made visible.
        holder.checkoutButton.setVisibility(View.GONE);
        if (cart.valid) {
            holder.checkoutButton.setVisibility(View.VISIBLE);
            holder.checkoutButton.setOnClickListener(view -> actionListener.onCheckoutClick());
        }
    }

    public static void setShippingText(CartBackend backend, TextView shippingTextView) {
        shippingTextView.setVisibility(View.VISIBLE);
        boolean hasValidItems = false;
        // The item scan guards against a null cart or item list; a cart with no valid item never
        // counts as free shipping.
        if (backend != null && backend.items != null && !backend.items.isEmpty()) {
            for (CartItemBackend item : backend.items) {
                if (item.valid) {
                    hasValidItems = true;
                    break;
                }
            }
        }
        // Free shipping needs at least one valid item and a shipping amount equal to
        // BigDecimal.ZERO; BigDecimal.equals also compares scale, so a value such as 0.00 does not
        // match here.
        boolean freeShipping = hasValidItems && BigDecimal.ZERO.equals(backend.shipping_amount);
        // The cart's own message is used only when shipping isn't free, the cart is valid and the
        // message is non-empty; every other case gets a fixed string chosen by country, with "us"
        // getting the included-shipping text.
        if (!freeShipping && backend.valid && !TextUtils.isEmpty(backend.shipping_message)) {
            shippingTextView.setText(backend.shipping_message);
        } else if ("us".equals(backend.shipping_country)) {
            shippingTextView.setText(R.string.you_have_included_shipping);
        } else {
            shippingTextView.setText(R.string.you_have_free_shipping);
        }
    }

    public static void showTotalSavings(CartBackend cart, FragmentActivity activity, TextView cartSavingsTextView) {
        // An empty cart hides the savings line with no further work.
        if (CartActions.isCartEmpty(cart)) {
            cartSavingsTextView.setVisibility(View.GONE);
            return;
        }

        final BigDecimal zero = BigDecimal.ZERO;
        BigDecimal totalSavings = zero;
        if (cart.items != null && !cart.items.isEmpty()) {
            for (CartItemBackend item : cart.items) {
                // Only valid items that have a price and a discount_from_price add to the savings.
                if (item.valid && item.price != null && item.price.discount_from_price != null) {
                    BigDecimal discountFromPrice = BigDecimal.valueOf(item.price.discount_from_price);
                    BigDecimal price = BigDecimal.valueOf(item.price.amount);
                    BigDecimal priceDiff = discountFromPrice.subtract(price);

                    // Each item adds (discount_from_price − amount) × bottle_count; for example
                    // 20.0 and 15.0 over 3 bottles adds 15.0, and a negative difference lowers the
                    // total.
                    priceDiff = priceDiff.multiply(BigDecimal.valueOf(item.bottle_count));
                    totalSavings = totalSavings.add(priceDiff);
                }
            }
        }

        // The line is shown only when the summed savings are positive and the cart has a currency
        // to format them in; zero or negative totals hide it.
        if (totalSavings.compareTo(zero) > 0 && cart.currency != null) {
            cartSavingsTextView.setText(activity.getString(
                    R.string.upselling_total_savings,
                    com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(totalSavings.doubleValue(), cart.currency, CoreApplication.locale)));
            cartSavingsTextView.setVisibility(View.VISIBLE);
        } else {
            cartSavingsTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Notifies the inherited adapter so the row rebinds against the new cart's button state and
     * savings.
     */
    public void updateCart(CartBackend cart) {
        this.cart = cart;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void load(OperationCallback callback) {
        loading = false;
        this.callback = callback;
        showContent();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder genericHolder, int pos) {
        CartViewHolder holder = (CartViewHolder) genericHolder;

        bindAction(holder, listener, cart);

        // Show total savings.
        showTotalSavings(cart, hostActivity, holder.savingsView);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated without attaching, because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upselling_action_binder, parent, false);

        return new CartViewHolder(v);
    }

    public interface CartActionListener {
        void onCheckoutClick();
    }
}
