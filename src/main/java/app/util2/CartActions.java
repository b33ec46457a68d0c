package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.ShipTo;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;

import java.io.Serializable;
import java.math.BigDecimal;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import network.NetworkUtils;
import soltator.web.app.R;

/**
 * What the user can do with a cart: change a wine's bottle count, take an ice pack, and the checks
 * and messages around it. Screens follow a request through CartActionsListener2.
 */
public final class CartActions {

    private CartActions() {
    }

    /** A screen showing a cart while a cart request runs. */
    public interface CartActionsListener2 {
        void showProgress();

        void hideProgress();

        /** The cart as the server returned it. */
        void updateCart(CartBackend cart);
    }

    /** The ice pack row of a cart. */
    public interface CartActionsCallback {
        /** The user turned on a paid ice pack: show what it is and let them accept it. */
        void onIcePackInfoRequested();

        void onIcePackSelected(boolean checked);
    }

    /** Told the id of a cart that changed. */
    public interface Listener {
        void onCartChanged(Long cartId);
    }

    /** Whether the cart has no items. */
    public static boolean isCartEmpty(CartBackend cart) {
        return cart == null || cart.items == null || cart.items.isEmpty();
    }

    /** Whether a cart can be continued to checkout: it is valid and has an item that can be bought. */
    public static boolean isContinueAvailable(CartBackend cart) {
        return cart != null && cart.valid && cart.hasAtLeastOneValidItem();
    }

    /** Whether wines may be suggested for the cart: it ships where the user shops and isn't empty. */
    public static boolean isUpsellEnabled(CartBackend cart) {
        return !isCartEmpty(cart) && ActionCallbacks.isCartVisible(cart);
    }

    /**
     * Whether the zip in the order body differs from the cart's shipping zip. When either is
     * missing, whenMissing is returned.
     */
    public static boolean zipCodeChanged(boolean whenMissing, CartBackend cart, PurchaseOrderBody body) {
        String zip = body != null && body.shipping != null && body.shipping.address != null ? body.shipping.address.zip : null;
        if (cart == null || TextUtils.isEmpty(zip) || TextUtils.isEmpty(cart.shipping_zip)) {
            return whenMissing;
        }
        return !zip.trim().equalsIgnoreCase(cart.shipping_zip.trim());
    }

    /**
     * Whether the state in the order body (a name or a code) differs from the cart's shipping
     * state code. When either is missing, whenMissing is returned.
     */
    public static boolean stateChanged(Resources resources, boolean whenMissing, CartBackend cart, PurchaseOrderBody body) {
        String state = body != null && body.shipping != null && body.shipping.address != null ? body.shipping.address.state : null;
        if (cart == null || TextUtils.isEmpty(state) || TextUtils.isEmpty(cart.shipping_state)) {
            return whenMissing;
        }
        String code = Address.getStateCode(state, resources);
        if (TextUtils.isEmpty(code)) {
            code = state;
        }
        return !code.trim().equalsIgnoreCase(cart.shipping_state.trim());
    }

    /**
     * Sets whether the cart ships with an ice pack. The listener shows progress while the request
     * runs and gets the updated cart.
     */
    public static void acceptIcePack(final FragmentActivity activity, final CartActionsListener2 listener, final CartBackend cart, final boolean accepted) {
        if (cart == null) {
            return;
        }
        if (!NetworkUtils.isOnline()) {
            showNetworkError(activity);
            return;
        }
        listener.showProgress();
        PutCartBody body = new PutCartBody(
                cart.coupon_discount != null ? cart.coupon_discount.code : null,
                cart.shipping_country,
                cart.shipping_state,
                accepted,
                cart.shipping_zip,
                cart.carrier_service_system_id,
                cart.pickup_location_id);
        ApiProvider.getInstance().getService().updateCart(cart.id, body).enqueue(new ActivityHolder<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, ApiResponse<CartBackend> response) {
                if (response.isSuccessful() && response.body != null) {
                    ActionCallbacks.saveCart(response.body);
                    listener.updateCart(response.body);
                } else {
                    showErrorResponse(activity, response);
                }
                listener.hideProgress();
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                showNetworkError(activity);
                listener.hideProgress();
            }
        });
    }

    /**
     * The ice pack switch of a cart changed. Turning on a paid ice pack first asks the user to
     * accept it; anything else goes straight to the cart.
     */
    public static void selectIcePack(Context context, long cartId, boolean checked, CartActionsCallback callback) {
        CartBackend cart = ActionCallbacks.getCart(cartId);
        if (checked && cart != null && IcePacksBackend.Support.PAID.equals(cart.getIcePackSupportValue())) {
            callback.onIcePackInfoRequested();
        } else {
            callback.onIcePackSelected(checked);
        }
    }

    /** Explains what the ice pack of this cart is and what it costs. */
    public static void displayIcePackAlert(AppCompatActivity activity, long cartId) {
        CartBackend cart = ActionCallbacks.getCart(cartId);
        String message = activity.getString(R.string.ice_pack_alert_message);
        if (cart != null && cart.ice_pack_option_amount != null && cart.ice_pack_option_amount.signum() > 0 && cart.currency != null) {
            message = message + "\n\n" + activity.getString(R.string.ice_pack_alert_price,
                    com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(cart.ice_pack_option_amount.doubleValue(), cart.currency, CoreApplication.locale));
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ice_pack)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Sets the bottle count of a wine in the cart; 0 removes it. The listener shows progress
     * while the request runs and gets the updated cart.
     */
    public static void updateItem(FragmentActivity activity, CartActionsListener2 listener, long cartId, CartItemBackend cartItem, CheckoutPriceBackend price, int quantity) {
        if (!NetworkUtils.isOnline()) {
            showNetworkError(activity);
            return;
        }
        CheckoutPriceBackend itemPrice = price != null ? price : cartItem.price;
        long vintageId = cartItem.vintage != null && cartItem.vintage.getId() != null ? cartItem.vintage.getId() : 0L;
        CartBackend cart = ActionCallbacks.getCart(cartId);
        // Adding to the cart adds bottles to the line: what goes is the change from the line's stored count
        // (fewer bottles take some off; none left removes the line).
        int bottles = cartItem.bottle_count;
        if (cart != null && cart.items != null) {
            for (CartItemBackend line : cart.items) {
                if (line.id == cartItem.id) {
                    bottles = line.bottle_count;
                }
            }
        }
        if (quantity == bottles) {
            return;
        }
        listener.showProgress();
        PostCartBody body = new PostCartBody(itemPrice.id, null, vintageId, quantity - bottles);
        ApiProvider.getInstance().getService()
                .addItemToCart(body, cart != null ? cart.shipping_country : ApiProvider.getCountryCode(),
                        cart != null ? cart.shipping_state : ApiProvider.getStateCode(), "Cart", null)
                .enqueue(new CartRemoveCallback(activity, listener, quantity == 0));
    }

    /** Analytics properties of a cart: id, merchant, bottles and total. */
    public static Serializable[] getTrackingArgs(CartBackend cart) {
        if (cart == null) {
            return new Serializable[0];
        }
        return new Serializable[]{
                "Cart ID", cart.id,
                "Merchant ID", cart.merchant_id,
                "Bottle count", cart.total_bottle_count,
                "Cart total", cart.total_amount != null ? cart.total_amount : BigDecimal.ZERO
        };
    }

    /** Generic error snackbar. */
    public static void showError(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.something_went_wrong_please_try_again_later, Snackbar.LENGTH_LONG).show();
        }
    }

    /** The server's error message of a failed cart request, else the generic one. */
    public static void showErrorResponse(FragmentActivity activity, ApiResponse response) {
        String message = ActionCallbacks.errorMessageOf(response);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message) || response.errorBody == null) {
            showError(activity);
        } else {
            UiMessages.showSnackbarText(activity, message);
        }
    }

    public static void showNetworkError(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            CoreApplication.showNoInternetSnackbar(activity);
        }
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        showNetworkError(activity);
    }

    /**
     * The totals of a cart (subtotal, shipping, ice pack, taxes, discount, total) drawn into a
     * container; the flags choose the parts shown.
     */
    /**
     * A list of a cart's lines (app.ui.CartAdapter) for a screen (source); its address row opens
     * the ship-to choice for the cart (ClickHandler case 10), with the row's country as extra.
     */
    public abstract static class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {
        public final Context context;
        public final ScreenSource source;

        public CartItemAdapter(Context context, ScreenSource source) {
            this.context = context;
            this.source = source;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            /** The country the row's cart ships to. */
            public String countryCode;

            public ViewHolder(View itemView) {
                super(itemView);
            }

            public String getExtras() {
                return countryCode;
            }
        }
    }

    public static class CartSummaryPresenter {
        public final Context context;
        public final View root;
        public final View summaryView;
        public boolean showHeader = true;
        public boolean showItems = true;
        public boolean showShipping = true;
        public boolean showTaxes = true;
        public boolean showMerchant = true;
        public ShipTo shipTo;
        public final TextView merchantView;
        public final TextView itemsView;
        public final TextView subtotalView;
        public final TextView shippingView;
        public final TextView icePackView;
        public final TextView taxView;
        public final TextView discountView;
        public final TextView totalView;

        public CartSummaryPresenter(Context context, View root) {
            this.context = context;
            this.root = root;
            summaryView = LayoutInflater.from(context).inflate(R.layout.cart_summary_totals, (ViewGroup) root, false);
            ((ViewGroup) root).addView(summaryView);
            merchantView = summaryView.findViewById(R.id.summary_merchant);
            itemsView = summaryView.findViewById(R.id.summary_items);
            subtotalView = summaryView.findViewById(R.id.summary_subtotal);
            shippingView = summaryView.findViewById(R.id.summary_shipping);
            icePackView = summaryView.findViewById(R.id.summary_ice_pack);
            taxView = summaryView.findViewById(R.id.summary_tax);
            discountView = summaryView.findViewById(R.id.summary_discount);
            totalView = summaryView.findViewById(R.id.summary_total);
        }

        /** Shows the cart's amounts; loading hides them until the cart is known. */
        public void bind(CartBackend cart, boolean loading) {
            if (cart == null || loading) {
                summaryView.setVisibility(View.INVISIBLE);
                return;
            }
            summaryView.setVisibility(View.VISIBLE);
            summaryView.findViewById(R.id.summary_header).setVisibility(showHeader ? View.VISIBLE : View.GONE);
            setRow(merchantView, showMerchant && cart.merchant != null, cart.merchant != null ? cart.merchant.getName() : null);
            setRow(itemsView, showItems, context.getResources().getQuantityString(R.plurals.x_bottles, cart.total_bottle_count, cart.total_bottle_count));
            setRow(subtotalView, true, price(cart.subtotal_amount, cart));
            String shipping = cart.shipping_amount != null && cart.shipping_amount.signum() == 0
                    ? context.getString(R.string.free_shipping) : price(cart.shipping_amount, cart);
            if (shipTo == ShipTo.STATE && TextUtils.isEmpty(cart.shipping_state) || shipTo == ShipTo.ZIP && TextUtils.isEmpty(cart.shipping_zip)) {
                shipping = context.getString(R.string.shipping_calculated_at_checkout);
            }
            setRow(shippingView, showShipping && cart.shipping_amount != null, shipping);
            setRow(icePackView, cart.ice_pack && cart.ice_pack_amount != null, price(cart.ice_pack_amount, cart));
            setRow(taxView, showTaxes && cart.tax_amount != null && cart.tax_amount.signum() != 0, price(cart.tax_amount, cart));
            boolean hasCoupon = cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code);
            setRow(discountView, hasCoupon, hasCoupon ? cart.coupon_discount.code : null);
            setRow(totalView, true, price(cart.total_amount, cart));
        }

        private String price(BigDecimal amount, CartBackend cart) {
            if (amount == null || cart.currency == null) {
                return "";
            }
            return com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), cart.currency, CoreApplication.locale);
        }

        private static void setRow(TextView valueView, boolean visible, String value) {
            View row = (View) valueView.getParent();
            row.setVisibility(visible ? View.VISIBLE : View.GONE);
            valueView.setText(value);
        }
    }
}
