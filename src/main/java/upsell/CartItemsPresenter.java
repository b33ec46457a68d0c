/*
 * Shows one two-line row per cart item the shop flags as not valid: the wine name with its vintage
 * year, then a fixed unavailability note. unavailable() rebuilds the list from the current cart on
 * every count and bind, so there is no cached list that could fall out of step with cartBackend.
 */
package upsell;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.ArrayList;
import java.util.List;

import app.util2.VintageHelper;
import sections.BinderHost;
import sections.SectionAdapter;

/** The cart's wines the shop can no longer sell, one a row, so the user knows they won't come. */
public class CartItemsPresenter extends SectionAdapter {
    public CartBackend cartBackend;

    public CartItemsPresenter(BinderHost host, FragmentActivity activity, CartBackend cartBackend) {
        super(host);
        this.activity = activity;
        this.cartBackend = cartBackend;
    }

    /**
     * Keeps cart order and skips items without a vintage, whose row could not be named; a null
     * cart or a null item list gives an empty list and so no rows.
     */
    public List<CartItemBackend> unavailable() {
        List<CartItemBackend> items = new ArrayList<>();
        if (cartBackend != null && cartBackend.items != null) {
            for (CartItemBackend item : cartBackend.items) {
                if (!item.valid && item.vintage != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return unavailable().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the same filtered list that getItemCount measured, so it stays in
        // range as long as cartBackend does not change in between; trim drops the trailing space
        // when the year text is empty.
        CartItemBackend item = unavailable().get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(
                (VintageHelper.getWineName(item.vintage) + " " + VintageHelper.getVintageYear(item.vintage)).trim());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(R.string.upsell_items_unavailable);
    }
}
