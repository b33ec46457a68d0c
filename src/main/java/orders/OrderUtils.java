package orders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Status;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryDetailsActivity;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.marketsection.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.views.AnimationUtils;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.jobs.CheckoutPriceLookupTask;
import app.util2.VintageHelper;
import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;
import format.DateStyle;

/**
 * Order history helpers: the header of an order (date, status, cancel or reorder), its screen,
 * the picture of an ordered wine, and the latest copy of each order seen.
 */
public final class OrderUtils {
    /** The latest copy of each order fetched, by id. */
    public static final Map<String, PurchaseOrder> orderCache = new HashMap<>();

    private OrderUtils() {
    }

    /**
     * Binds an order's date, status and action into the views under root. A new order can be
     * cancelled (confirmed in a dialog); a confirmed or cancelled one reordered.
     */
    public static void showDetails(final FragmentActivity activity, final PurchaseOrder order, boolean details, View root,
                                   final FragmentManager fragmentManager, DateStyle dateStyle) {
        if (root == null || order == null) {
            return;
        }
        TextView dateText = root.findViewById(R.id.order_history_date_text_view);
        if (dateText != null) {
            dateText.setText(formatDate(order, dateStyle));
        }
        TextView statusText = root.findViewById(R.id.order_status_text_view);
        if (statusText != null) {
            statusText.setText(statusTitle(order.status));
        }
        ImageView statusImage = root.findViewById(R.id.order_status_image);
        if (statusImage != null) {
            statusImage.setImageResource(order.status == Status.Confirmed ? R.drawable.ic_circle_check_complete
                    : order.status == Status.Cancelled ? R.drawable.ic_circle_check_incomplete : R.drawable.ic_clock_black_24dp);
        }

        TextView actionButton = root.findViewById(R.id.action_button);
        if (actionButton != null) {
            if (order.status == Status.New && order.tokens != null && order.tokens.Cancelled != null) {
                actionButton.setText(R.string.order_cancel);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putString("purchase_id", order.id);
                    OrderHistoryCancelOrderDialogFragment dialog = new OrderHistoryCancelOrderDialogFragment();
                    dialog.setArguments(args);
                    dialog.show(fragmentManager, "CancelOrder");
                });
            } else if ((order.status == Status.Confirmed || order.status == Status.Cancelled) && order.items != null && !order.items.isEmpty()) {
                actionButton.setText(R.string.order_reorder);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(v -> reorder(activity, order));
            } else {
                actionButton.setVisibility(View.GONE);
                actionButton.setOnClickListener(null);
            }
        }
    }

    /** Opens the order's own screen (OrderHistoryDetailsActivity). */
    public static void openDetails(android.app.Activity activity, PurchaseOrder order) {
        Intent intent = new Intent(activity, OrderHistoryDetailsActivity.class);
        intent.putExtra("purchase_id", order.id);
        activity.startActivity(intent);
    }

    /**
     * Puts the order's wines back in a cart at its shop: the prices are looked up in the
     * background and the result arrives at the order screen (ItemListHolder or StringFlag).
     */
    public static void reorder(FragmentActivity activity, PurchaseOrder order) {
        if (activity instanceof OrderHistoryParent) {
            AnimationUtils.showView(((OrderHistoryParent) activity).progressContainer);
        }
        ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(activity.getApplicationContext(), JobManagerEntryPoint.class))
                .jobManager().addJobInBackground(new CheckoutPriceLookupTask(order.id, order.items, order.merchant_id));
    }

    public static String formatDate(PurchaseOrder order, DateStyle dateStyle) {
        if (order.created_at == null) {
            return "";
        }
        long time = order.created_at.getTime();
        if (dateStyle == DateStyle.SHORT) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        return DateFormat.getDateInstance(DateFormat.LONG).format(order.created_at);
    }

    public static int statusTitle(Status status) {
        if (status == null) {
            return R.string.order_status_new;
        }
        switch (status) {
            case Confirmed:
                return R.string.order_status_confirmed;
            case Cancelled:
                return R.string.order_status_cancelled;
            case Awaiting_Payment_Auth:
                return R.string.order_status_awaiting_payment;
            default:
                return R.string.order_status_new;
        }
    }

    /** The label picture of an ordered wine. */
    public static Uri getItemImageUri(PurchaseItem item) {
        return item != null ? VintageHelper.getImageUri(item.vintage) : null;
    }

    /** Whether two item lists hold the same wines with the same bottle counts, in order. */
    public static boolean isSameState(List<PurchaseItem> items, List<PurchaseItem> other) {
        if (items == null || other == null || items.size() != other.size()) {
            return items == other;
        }
        for (int i = 0; i < items.size(); i++) {
            PurchaseItem a = items.get(i);
            PurchaseItem b = other.get(i);
            Long idA = a.vintage != null ? a.vintage.getId() : null;
            Long idB = b.vintage != null ? b.vintage.getId() : null;
            if (a.bottleCount != b.bottleCount || (idA == null ? idB != null : !idA.equals(idB))) {
                return false;
            }
        }
        return true;
    }

    /** Keeps the order as the latest copy of it (the order list shows it when it comes back). */
    public static synchronized void cacheOrder(PurchaseOrder order) {
        if (order != null && order.id != null) {
            orderCache.put(order.id, order);
        }
    }

    public static synchronized PurchaseOrder getCachedOrder(String id) {
        return orderCache.get(id);
    }
}
