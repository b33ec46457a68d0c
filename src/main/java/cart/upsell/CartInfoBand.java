/*
 * Shows one cart as a single row in a section list. The row holds a shared CartAdapter for the
 * cart's lines and a summary presenter for its totals. Each bind hands the current cart to both,
 * along with shipTo and the header flag.
 */
package cart.upsell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.ShipTo;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui.CartAdapter;
import app.util2.CartActions;
import app.util2.ScreenSource;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * A cart in a list of sections: its lines (CartAdapter) and its totals. showHeader shows the
 * summary's header (the shop and bottles).
 */
public class CartInfoBand extends SectionAdapter {
    public CartBackend cart;
    public final ShipTo shipTo;
    public final ScreenSource source;
    public final CartAdapter cartAdapter;
    public boolean showHeader;

    public CartInfoBand(BinderHost host, FragmentActivity activity, CartBackend cart, ShipTo shipTo, ScreenSource source, CartAdapter cartAdapter) {
        super(host);
        this.activity = activity;
        this.cart = cart;
        this.shipTo = shipTo;
        this.source = source;
        this.cartAdapter = cartAdapter;
    }

    /** Shows the cart as the server returned it. */
    public void updateCart(CartBackend cart) {
        this.cart = cart;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is exactly one row while a cart is set and none while it is null. updateCart(null)
        // hides the section.
        return cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_info, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoHolder info = (InfoHolder) holder;
        // The adapter gets the cart before it is attached or refreshed, so its lines show this
        // cart.
        cartAdapter.cart = cart;
        // On a holder's first bind the adapter is attached. Later binds of the same holder only
        // refresh it, which keeps the list from being reset.
        if (info.lines.getAdapter() != cartAdapter) {
            info.lines.setAdapter(cartAdapter);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
        // The header flag and shipTo are set before bind, so the presenter sees the current
        // values.
        info.summary.showHeader = showHeader;
        info.summary.shipTo = shipTo;
        info.summary.bind(cart, false);
    }

    public static class InfoHolder extends RecyclerView.ViewHolder {
        public final RecyclerView lines;
        public final CartActions.CartSummaryPresenter summary;

        public InfoHolder(View itemView, FragmentActivity activity) {
            super(itemView);
            lines = itemView.findViewById(R.id.cart_info_lines);
            // Each holder needs its own layout manager for its nested list of lines.
            lines.setLayoutManager(new LinearLayoutManager(activity));
            summary = new CartActions.CartSummaryPresenter(activity, itemView.findViewById(R.id.cart_info_summary));
        }
    }
}
