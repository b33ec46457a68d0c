/*
 * Feeds a RecyclerView from one cart: when a cart is set, position 0 is a one-line shipping-place
 * row and line n of lines() sits at position n + 1. Every count, id and bind rebuilds lines() from
 * the current cart field, so replacing cart changes positions at once. Stable ids (the cart id,
 * then each item id) let RecyclerView match rows across such changes.
 */
package app.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener3;
import app.tweets.ClickHandler;
import app.util2.CartActions;
import app.util2.CountryUtils;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

/**
 * A cart's lines: first where it ships to (a tap changes it), then each wine with its bottles and
 * price (a tap opens the quantity picker for the line; its Remove takes it out). highlightedVintageId marks the wine just
 * added; maxItems, when given, caps the lines shown.
 */
public class CartAdapter extends CartActions.CartItemAdapter {
    public static final int TYPE_ADDRESS = 0;
    public static final int TYPE_LINE = 1;

    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final CartActions.CartActionsListener2 listener;
    /**
     * Not final and read on every call, so whoever replaces it must also notify the adapter. Null
     * shows no rows at all, not even the address row.
     */
    public CartBackend cart;
    /**
     * Null highlights nothing; otherwise it is compared by value with each line's vintage id.
     */
    public final Long highlightedVintageId;
    /**
     * Null means no cap.
     */
    public final Integer maxItems;

    public CartAdapter(FragmentActivity activity, FragmentManager fragmentManager, CartActions.CartActionsListener2 listener,
                       CartBackend cart, ScreenSource source, Long highlightedVintageId, Integer maxItems) {
        super(activity, source);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.cart = cart;
        this.highlightedVintageId = highlightedVintageId;
        this.maxItems = maxItems;
        // Ids come from getItemId below: the cart id for the address row and each line's item id
        // for the others.
        setHasStableIds(true);
    }

    /** The lines shown: those with a wine, up to maxItems. */
    public List<CartItemBackend> lines() {
        List<CartItemBackend> lines = new ArrayList<>();
        // A null cart or item list gives an empty list.
        if (cart != null && cart.items != null) {
            for (CartItemBackend item : cart.items) {
                // Lines without a vintage are skipped and don't count toward the cap. For example,
                // maxItems 2 over A, B (no vintage), C, D keeps A and C.
                if (item.vintage != null && (maxItems == null || lines.size() < maxItems)) {
                    lines.add(item);
                }
            }
        }
        return lines;
    }

    /** The line at an adapter position (after the address row), or null. */
    public CartItemBackend findItem(int position, List<CartItemBackend> items) {
        List<CartItemBackend> lines = lines();
        // Position 0 is the address row, so position 3 maps to index 2. Anything outside the lines
        // gives null, including -1 from an unbound holder.
        int index = position - 1;
        return index >= 0 && index < lines.size() ? lines.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // A cart with no wine lines still shows the address row, giving a count of 1.
        return cart == null ? 0 : 1 + lines().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADDRESS : TYPE_LINE;
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return cart != null ? cart.id : RecyclerView.NO_ID;
        }
        CartItemBackend item = findItem(position, null);
        return item != null ? item.id : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADDRESS) {
            ViewHolder holder = new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
            holder.itemView.setOnClickListener(new ClickHandler(this, holder, 10));
            return holder;
        }
        // Remove looks up its line from the holder's position at tap time, so a reused holder
        // removes the line it shows at that moment.
        CartViewHolder holder = new CartViewHolder(inflater.inflate(R.layout.item_cart_line, parent, false));
        holder.itemView.setOnClickListener(new ActionClickListener3(this, holder, 2));
        // Remove takes the line to no bottles (CartRemoveCallback tracks the removal).
        holder.remove.setOnClickListener(v -> CartActions.updateItem(activity, listener, cart.id, findItem(holder.getAdapterPosition(), cart.items), null, 0));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.countryCode = cart.shipping_country;
        if (!(holder instanceof CartViewHolder)) {
            // The state wins over the country. A country code is lowercased before lookup, so "FR"
            // is looked up as "fr"; with neither, the row asks for an address.
            String place = cart.shipping_state != null ? cart.shipping_state
                    : cart.shipping_country != null ? CountryUtils.getCountryNameByCode(cart.shipping_country.toLowerCase()) : null;
            ((TextView) holder.itemView).setText(place != null ? activity.getString(R.string.cart_ships_to, place)
                    : activity.getString(R.string.cart_set_address));
            return;
        }
        CartViewHolder row = (CartViewHolder) holder;
        CartItemBackend item = findItem(position, cart.items);
        // trim drops the joining space when the name or year comes back empty.
        row.name.setText((VintageHelper.getWineName(item.vintage) + " " + VintageHelper.getVintageYear(item.vintage)).trim());
        row.bottles.setText(activity.getResources().getQuantityString(R.plurals.x_bottles, item.bottle_count, item.bottle_count));
        // The price is the unit amount times the bottles (12.5 × 3 = 37.5) before formatting in
        // the app locale. Without a price or currency the text is blanked, so a reused row shows
        // no stale price.
        row.price.setText(item.price != null && item.price.currency != null
                ? TextUtils.avgPriceFormatterWithZeroes(item.price.amount * item.bottle_count, item.price.currency, CoreApplication.locale) : "");
        // Long.equals compares values, not boxes, so any equal vintage id matches.
        row.itemView.setActivated(highlightedVintageId != null && highlightedVintageId.equals(item.vintage.getId()));
        Uri image = VintageHelper.getImageUri(item.vintage);
        if (image != null) {
            Picasso.get().load(image).placeholder(R.drawable.bottle_placeholder).into(row.image);
        } else {
            // Cancelling the pending load keeps an earlier wine's image from landing in this
            // reused row after the placeholder is set.
            Picasso.get().cancelRequest(row.image);
            row.image.setImageResource(R.drawable.bottle_placeholder);
        }
    }

    /** A wine line of the cart. */
    public static class CartViewHolder extends ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView bottles;
        public final TextView price;
        public final View remove;

        public CartViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cart_line_image);
            name = itemView.findViewById(R.id.cart_line_name);
            bottles = itemView.findViewById(R.id.cart_line_bottles);
            price = itemView.findViewById(R.id.cart_line_price);
            remove = itemView.findViewById(R.id.cart_line_remove);
        }
    }
}
