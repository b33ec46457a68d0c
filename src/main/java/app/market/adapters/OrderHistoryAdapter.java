/*
 * Lists purchase orders as cards with merchant logo and name, order number, a nested thumbnail row
 * of the items and the formatted total, plus an optional trailing loading row. The public
 * showLoading flag is read by getItemCount and getItemViewType, so flipping it changes the row
 * count by one. Binding resets every reused view, fills merchant data when present, wires clicks
 * that open the order details, and hands the rest of the card to OrderUtils.showDetails. Every
 * created holder gets an OrderIdLongClickListener on its root view.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ImageColorUtils;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.TextUtils;

import java.util.List;

import orders.OrderUtils;
import format.DateStyle;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoImage;
        public final TextView dateText;
        public final TextView merchantNameText;
        public final TextView orderNumberText;
        public final TextView statusText;
        public final TextView actionButton;
        public final TextView totalAmountText;
        public final RecyclerView itemsRecyclerView;
        public final LinearLayout detailsContainer;
        public final TextView vcButton;
        public final TextView wineClubLabel;

        public OrderViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.merchant_logo);
            ImageView statusImage = itemView.findViewById(R.id.order_status_image);
            dateText = itemView.findViewById(R.id.order_history_date_text_view);
            merchantNameText = itemView.findViewById(R.id.merchant_name_text_view);
            orderNumberText = itemView.findViewById(R.id.order_number_text_view);
            itemsRecyclerView = itemView.findViewById(R.id.order_history_item_recycler_view);
            totalAmountText = itemView.findViewById(R.id.total_amount_text_view);
            statusText = itemView.findViewById(R.id.order_status_text_view);
            actionButton = itemView.findViewById(R.id.action_button);
            vcButton = itemView.findViewById(R.id.vc_button);
            detailsContainer = itemView.findViewById(R.id.show_order_details_container);
            wineClubLabel = itemView.findViewById(R.id.wine_club);
        }
    }

    public final OrderHistoryOverviewFragment fragment;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    /**
     * The caller's list is stored as is and read directly for the row count and for binding.
     */
    public final List<PurchaseOrder> orders;

    /**
     * When true, one extra row after the orders shows the loading layout.
     */
    public boolean showLoading;

    public OrderHistoryAdapter(OrderHistoryOverviewFragment fragment, FragmentActivity activity, FragmentManager fragmentManager, List<PurchaseOrder> orderHistories) {
        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.orders = orderHistories;
    }

    @Override
    public int getItemCount() {
        // For example, 5 orders with showLoading set give 6 rows.
        return orders.size() + (showLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // In the 6-row example, position 5 is type 1 (loading) and positions 0 to 4 are type 0
        // (order card).
        return showLoading && position == getItemCount() - 1 ? 1 : 0;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.order_history_overview_item : R.layout.order_history_results_loading, parent, false);
        OrderViewHolder vh = new OrderViewHolder(view);
        // The long-click listener is attached to every holder, loading rows included.
        view.setOnLongClickListener(new OrderIdLongClickListener(this, vh));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        // The loading row has nothing to bind, and returning here also keeps orders.get from being
        // called with index orders.size().
        if (getItemViewType(position) == 1) {
            return;
        }

        //Set placeholder
        com.squareup.picasso.Picasso.get().cancelRequest(holder.logoImage);
        // Cancelling the pending logo load first stops a request started for a previous order from
        // landing in this recycled view after the placeholder is set.
        holder.logoImage.setImageResource(R.drawable.thumbnail_placeholder_square);
        holder.actionButton.setVisibility(View.GONE);
        holder.vcButton.setVisibility(View.GONE);

        // Texts are cleared so that an order without a merchant does not show the previous order's
        // name.
        holder.dateText.setText("");
        holder.merchantNameText.setText("");
        holder.orderNumberText.setText("");
        holder.statusText.setText("");
        holder.totalAmountText.setText("");

        final PurchaseOrder order = orders.get(position);

        // Click listeners are cleared too and set again only for merchants that are not hidden.
        holder.logoImage.setOnClickListener(null);
        holder.merchantNameText.setOnClickListener(null);

        MerchantBackend merchant = order.merchant;
        if (merchant != null) {
            WineImageBackend image = merchant.image;
            if (image != null) {
                final ImageVariations variations = image.variations;
                // The logo loads only when the medium_square variation exists; otherwise the
                // placeholder remains.
                if (variations != null && variations.medium_square != null) {
                    com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(merchant.image.variations.medium_square);
                    request.placeholder(R.drawable.thumbnail_placeholder_square);
                    request.error(R.drawable.thumbnail_placeholder_square);
                    request.noFade();
                    request.fit();
                    request.centerCrop();
                    request.transform(ImageColorUtils.thumbnailTransformation());
                    request.into(holder.logoImage, null);
                }
            }
            holder.merchantNameText.setText(order.merchant.getName());
            // A hidden merchant still shows its name but gets no click action.
            if (!order.merchant.hidden) {
                View.OnClickListener listener = v -> OrderUtils.openDetails(activity, order);
                holder.logoImage.setOnClickListener(listener);
                holder.merchantNameText.setOnClickListener(listener);
            }
        }

        holder.orderNumberText.setText(activity.getString(R.string.order_id, order.id));
        // Calling equals on the constant means a null order_type hides the label rather than
        // throwing.
        holder.wineClubLabel.setVisibility(OrderType.CLUB.equals(order.order_type) ? View.VISIBLE : View.GONE);

        // A new inner adapter is built on each bind. Nested scrolling is off so the item row does
        // not scroll separately inside the outer list.
        PurchaseItemAdapter adapter = new PurchaseItemAdapter(activity, order.items);
        holder.itemsRecyclerView.setNestedScrollingEnabled(false);
        holder.itemsRecyclerView.setAdapter(adapter);

        // The total is formatted from the item sum with the order's currency code and the app
        // locale.
        holder.totalAmountText.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, CoreApplication.locale));
        holder.detailsContainer.setOnClickListener(view -> OrderUtils.openDetails(activity, order));
        // showDetails gets the card's root view, the fragment manager and the short date style,
        // which lets it reach the card's remaining views such as the date and status texts cleared
        // above.
        OrderUtils.showDetails(activity, order, false, holder.itemView, fragmentManager, DateStyle.SHORT);
    }
}
