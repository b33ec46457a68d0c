/*
 * Copies an order's ID to the clipboard when the ID view of an order row is long-pressed, looking
 * the order up in the owning adapter's list by the holder's current position.
 */
package app.market.adapters;

import android.view.View;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;

import chat.ClipboardUtils;

public final class OrderIdLongClickListener implements View.OnLongClickListener {
    public final OrderHistoryAdapter owner;
    public final OrderHistoryAdapter.OrderViewHolder holder;

    @Override
    public final boolean onLongClick(View it) {
        PurchaseOrder order = owner.orders.get(holder.getAdapterPosition());
        if (order != null) {
            ClipboardUtils.copyToClipboard(owner.activity, "orderId", order.id, R.string.order_id_copied_to_clipboard);
        }
        // Returning true consumes the long press even when no order is found at that position.
        return true;
    }

    public OrderIdLongClickListener(OrderHistoryAdapter owner, OrderHistoryAdapter.OrderViewHolder holder) {
        this.owner = owner ;
        this.holder= holder ;
    }
}
