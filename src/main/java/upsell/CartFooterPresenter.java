/*
 * Shows at most one text row, whose wording comes from CartUpsellingBand.setShippingText for the
 * current cart. The row count follows the cart field: no row while it is null, one row once it is
 * set; update swaps in a newer cart and redraws.
 */
package upsell;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import cart.upsell.CartUpsellingBand;
import sections.BinderHost;
import sections.SectionAdapter;

/** The cart's shipping line under its wines (free, included, or the shop's shipping message). */
public class CartFooterPresenter extends SectionAdapter {
    public CartBackend cart;

    public CartFooterPresenter(BinderHost host, FragmentActivity activity, CartBackend cart) {
        super(host);
        this.activity = activity;
        this.cart = cart;
    }

    /** Shows the cart as it is now. */
    public void update(CartBackend cart) {
        this.cart = cart;
        // Redraws so the row appears, disappears or changes its text, depending on whether the new
        // cart is null.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null cart hides the section instead of binding a row with nothing to show.
        return cart != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the root view of simple_list_item_1 is a TextView.
        CartUpsellingBand.setShippingText(cart, (TextView) holder.itemView);
    }
}
