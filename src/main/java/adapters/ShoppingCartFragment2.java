/*
 * Builds a sectioned list for one order from the data given to the constructor, adding sections in
 * a fixed order: shop when a merchant is given, wines, total, pickup point when given, and
 * addresses when both shipping and billing carry an address. The wine and total sections read the
 * shared items list through their host, and formatPrice turns amounts into text in the order's
 * currency and the app locale. Tapping a wine records its position in selectedItem and opens its
 * page; refresh rebinds one wine row or the whole list.
 */
package adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Shipping;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.market.adapters.LocalPickupAdapter;
import app.market.adapters.MerchantAdapter;
import app.market.adapters.OrderAddressAdapter;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import orders.OrderUtils;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * The contents of one order on the order details screen: the shop, the ordered wines with their
 * bottles and prices, the total, the pickup point and the shipping/billing addresses. A tapped
 * wine opens its page and stays the selected item.
 */
public class ShoppingCartFragment2 extends BinderHost {
    public final Activity activity;
    public final List<PurchaseItem> items;
    /** The items as they were last shown (OrderUtils.isSameState compares the two). */
    public List<PurchaseItem> loadedItems;
    public final Status status;
    public final Currency currency;
    public final String purchaseId;
    public final boolean itemsTaxIncluded;
    /** Position of the wine last opened, or -1. */
    public int selectedItem = -1;
    public final ItemsSection itemsSection;

    public ShoppingCartFragment2(Activity activity, List<PurchaseItem> items, Status status, PickupLocation pickupLocation,
                                 Shipping shipping, Billing billing, MerchantBackend merchant, Currency currency,
                                 String purchaseId, boolean itemsTaxIncluded) {
        this.activity = activity;
        // A null list becomes empty, so the wine and total sections then show no rows.
        this.items = items != null ? items : new ArrayList<>();
        // A copy, so later changes to items are not reflected in loadedItems until refresh copies
        // again.
        this.loadedItems = new ArrayList<>(this.items);
        this.status = status;
        this.currency = currency;
        this.purchaseId = purchaseId;
        this.itemsTaxIncluded = itemsTaxIncluded;
        if (merchant != null) {
            sections.add(new MerchantAdapter(this, merchant));
        }
        // Kept in a field because refresh needs the section's starting row in the combined list.
        itemsSection = new ItemsSection(this);
        sections.add(itemsSection);
        sections.add(new TotalSection(this));
        if (pickupLocation != null) {
            sections.add(new LocalPickupAdapter(this, activity, pickupLocation));
        }
        if (shipping != null && shipping.address != null && billing != null && billing.address != null) {
            sections.add(new OrderAddressAdapter(this, shipping, billing, pickupLocation));
        }
    }

    /** Rebinds one wine row (or all of them for -1) from the order's items. */
    public void refresh(int position) {
        // Snapshot taken first, so loadedItems matches what is about to be bound.
        loadedItems = new ArrayList<>(items);
        int start = getSectionStart(itemsSection);
        // Maps the item index into the combined list: if the wine section starts at row 1, item 2
        // is row 3; a negative start, -1 or an index past the items falls back to a full rebind.
        if (position >= 0 && position < items.size() && start >= 0) {
            notifyItemChanged(start + position);
        } else {
            notifyDataSetChanged();
        }
    }

    public String formatPrice(BigDecimal amount) {
        // A null amount shows as empty text.
        return amount == null ? "" : TextUtils.avgPriceFormatterWithZeroes(amount.doubleValue(), currency, CoreApplication.locale);
    }

    /** The ordered wines, one row each. */
    public static class ItemsSection extends SectionAdapter {
        public final ShoppingCartFragment2 host;

        public ItemsSection(ShoppingCartFragment2 host) {
            super(host);
            this.host = host;
        }

        @Override
        public int getItemCount() {
            return host.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            final ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_purchase_item, parent, false));
            holder.itemView.setOnClickListener(v -> {
                // Reads the position at tap time and has the host convert it to an index within
                // the wine section; an out-of-range index or a wine without a vintage makes the
                // tap do nothing.
                int position = host.getItemIndex(holder.getBindingAdapterPosition());
                if (position < 0 || position >= host.items.size() || host.items.get(position).vintage == null) {
                    return;
                }
                // Stays set after the page opens; nothing in this class resets it to -1.
                host.selectedItem = position;
                LogActionLauncher launcher = new LogActionLauncher(host.activity);
                launcher.setVintageId(host.items.get(position).vintage.getId());
                launcher.screenSource = ScreenSource.ORDER_HISTORY;
                launcher.imageView = holder.image;
                launcher.launch();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            PurchaseItem item = host.items.get(position);
            // Wine name plus year, trimmed so an empty year leaves no trailing space; no vintage
            // gives empty text.
            holder.name.setText(item.vintage != null
                    ? (VintageHelper.getWineName(item.vintage) + " " + VintageHelper.getVintageYear(item.vintage)).trim() : "");
            // The bottle count both picks the plural form and fills the number into the text.
            holder.bottles.setText(host.activity.getResources().getQuantityString(R.plurals.x_bottles, item.bottleCount, item.bottleCount));
            // Row price is unit price times bottles, e.g. 12.50 × 3 = 37.50; no unit price shows
            // empty text.
            holder.price.setText(item.unit_price != null ? host.formatPrice(item.unit_price.multiply(BigDecimal.valueOf(item.bottleCount))) : "");
            Uri uri = OrderUtils.getItemImageUri(item);
            // Without an image URI the bottle placeholder is set directly; Picasso shows the same
            // placeholder while a URI loads.
            if (uri != null) {
                Picasso.get().load(uri).placeholder(R.drawable.bottle_placeholder).into(holder.image);
            } else {
                holder.image.setImageResource(R.drawable.bottle_placeholder);
            }
        }
    }

    /** The order's total. */
    public static class TotalSection extends SectionAdapter {
        public final ShoppingCartFragment2 host;

        public TotalSection(ShoppingCartFragment2 host) {
            super(host);
            this.host = host;
        }

        @Override
        public int getItemCount() {
            // The total row exists only when the order has at least one item.
            return host.items.isEmpty() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_total_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Recomputed on each bind as the sum of unit price times bottles, skipping items
            // without a unit price, e.g. 10.00 × 2 plus 7.50 × 1 gives 27.50; the label then says
            // whether tax is included according to itemsTaxIncluded.
            BigDecimal total = BigDecimal.ZERO;
            for (PurchaseItem item : host.items) {
                if (item.unit_price != null) {
                    total = total.add(item.unit_price.multiply(BigDecimal.valueOf(item.bottleCount)));
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.order_total_label))
                    .setText(host.itemsTaxIncluded ? R.string.order_total_tax_included : R.string.order_total_label);
            ((TextView) holder.itemView.findViewById(R.id.order_total_amount)).setText(host.formatPrice(total));
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView bottles;
        public final TextView price;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.purchase_item_image);
            name = itemView.findViewById(R.id.purchase_item_name);
            bottles = itemView.findViewById(R.id.purchase_item_bottles);
            price = itemView.findViewById(R.id.purchase_item_price);
        }
    }
}
