package overview;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryOverviewFragment;

/** Replaces an order in the order list with its updated copy (after a cancel, say). */
public class OrderOverviewUpdater implements Runnable {
    public final OrderHistoryOverviewFragment fragment;
    public final PurchaseOrder order;

    public OrderOverviewUpdater(OrderHistoryOverviewFragment fragment, PurchaseOrder order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void run() {
        fragment.replaceOrder(order);
    }
}
