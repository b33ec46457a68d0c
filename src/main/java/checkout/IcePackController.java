/*
 * Drives the ice pack row of a cart screen. onCreateViewHolder inflates a row and attaches
 * listeners once. bind redraws the price, the switch enablement and the checked state from the
 * cart stored under cartId. isIcePackUnavailable decides whether a paid ice pack fits the cart's
 * bottle count. Each method rereads the cart through ActionCallbacks.getCart instead of holding
 * it, so a redraw uses whatever cart is stored at that moment. Toggling the switch disables it and
 * sends CartActions.selectIcePack with the listener; bind is where enablement gets set again.
 */
package checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.CartActions;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.views.TextUtils;

import java.util.Collections;
import java.util.List;

import comparators.KnownComparators;
import app.util2.ActionCallbacks;
import app.util2.CartActions;

public class IcePackController {
    public final Context context;
    public final CartActions.CartActionsCallback listener;
    /**
     * Not final, so the controller can be pointed at another cart after construction.
     */
    public long cartId;

    public IcePackController(Context context, long cartId, CartActions.CartActionsCallback listener) {
        this.cartId = cartId;
        this.context = context;
        this.listener = listener;
    }

    /**
     * A cart without ice pack support returns before any view is touched, leaving whatever the
     * holder last showed.
     */
    public void bind(IcePackController.IcePackViewHolder holder) {
        CartBackend cart = ActionCallbacks.getCart(cartId);
        if (!cart.supportsIcePack()) {
            return;
        }

        // Cleared first so a PAID cart with no positive amount shows no price rather than a stale
        // one from an earlier bind.
        holder.priceText.setText("");
        if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
            holder.priceText.setText(R.string.free);
            holder.priceText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash_bold));
            holder.iceSwitch.setEnabled(true);
        } else if (IcePacksBackend.Support.PAID.equals(cart.getIcePackSupportValue())) {
            // Only a positive amount is shown, prefixed with "+" and formatted with zeroes in the
            // cart's currency; a null or zero amount leaves the text empty.
            if (cart.ice_pack_option_amount != null && cart.ice_pack_option_amount.doubleValue() > 0) {
                String iceAmount = TextUtils.avgPriceFormatterWithZeroes(cart.ice_pack_option_amount.doubleValue(), cart.currency, CoreApplication.locale);
                holder.priceText.setText( "+" + iceAmount);
                holder.priceText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke));
            }
            // Only the PAID branch changes the info icon. A FREE cart always enables the switch
            // and leaves the info icon as it was.
            if (isIcePackUnavailable()) {
                holder.infoIcon.setVisibility(View.GONE);
                holder.iceSwitch.setEnabled(false);
            } else{
                holder.infoIcon.setVisibility(View.VISIBLE);
                holder.iceSwitch.setEnabled(true);
            }
        }
        // If this changes the switch state, the listener from bindListeners fires, but it ignores
        // a state that matches the stored cart.
        holder.iceSwitch.setChecked(cart.ice_pack);
    }

    // Unavailable when no price tier covers the cart's bottle count.
    public final boolean isIcePackUnavailable() {
        CartBackend cart = ActionCallbacks.getCart(cartId);
        if (IcePacksBackend.Support.FREE.equals(cart.getIcePackSupportValue())) {
            return false;
        }
        int totalBottles = cart.total_bottle_count;
        if (cart.merchant != null &&
                cart.merchant.shipping_options != null &&
                cart.merchant.shipping_options.ice_packs != null &&
                cart.merchant.shipping_options.ice_packs.prices != null
        ) {
            // The merchant's tier list is sorted in place with ICE_PACK_PRICE, which changes the
            // order stored in the cart. The loop then takes the first tier in that order whose
            // bottles_ceiling is at least the bottle count. Example with ceilings 6 then 12: 8
            // bottles skips 6 and selects 12, so it is available; 20 bottles selects none, so it
            // is unavailable.
            List<IcePacksBackend.Price> ice_pack_prices = cart.merchant.shipping_options.ice_packs.prices;
            Collections.sort(ice_pack_prices, KnownComparators.ICE_PACK_PRICE);
            IcePacksBackend.Price selected = null;
            for (IcePacksBackend.Price price : ice_pack_prices) {
                if (totalBottles > price.bottles_ceiling) {
                    continue;
                }
                selected = price;
                break;
            }
            return selected == null || selected.bottles_ceiling < totalBottles;
        }
        // For a non-free cart, missing merchant, shipping options, ice pack or price data counts
        // as unavailable.
        return true;
    }

    /**
     * viewType is used directly as the layout resource to inflate.
     */
    public IcePackController.IcePackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IcePackController.IcePackViewHolder holder = new IcePackController.IcePackViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        bindListeners(holder);
        return holder;
    }

    public void bindListeners(IcePackController.IcePackViewHolder holder) {
        // Tapping the row only redraws it from the stored cart.
        holder.itemView.setOnClickListener(v -> bind(holder));

        holder.iceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            CartBackend stored = ActionCallbacks.getCart(cartId);
            // A change that already matches the stored cart is ignored, so bind's own setChecked
            // never sends a request. A real user change disables the switch while the request is
            // out.
            if (stored != null && isChecked == stored.ice_pack) {
                return;
            }
            buttonView.setEnabled(false);
            CartActions.selectIcePack(context, cartId, isChecked, listener);
        });

        // The context given to the constructor must be an AppCompatActivity for this cast.
        holder.infoIcon.setOnClickListener(v -> CartActions.displayIcePackAlert((AppCompatActivity) context, cartId));
    }

    public static class IcePackViewHolder extends RecyclerView.ViewHolder {
        public final ImageView infoIcon;
        public final TextView priceText;
        public final SwitchCompat iceSwitch;

        public IcePackViewHolder(View view) {
            super(view);
            infoIcon = view.findViewById(R.id.ice_pack_info);
            priceText = view.findViewById(R.id.ice_pack_price);
            iceSwitch = view.findViewById(R.id.ice_pack_switch);
        }
    }
}
