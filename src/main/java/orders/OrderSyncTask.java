package orders;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;

import app.util2.VintageHelper;

/**
 * Stores what a fetched order refers to on this device, off the UI thread: its wines (so their
 * pages open offline) and, when it is the newest, the date of the last order. Then runs the
 * optional callback.
 */
public class OrderSyncTask implements Runnable {
    public final PurchaseOrder order;
    public final Runnable callback;

    public OrderSyncTask(PurchaseOrder order, Runnable callback) {
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (order != null) {
            if (order.items != null) {
                for (PurchaseItem item : order.items) {
                    if (item.vintage != null && item.vintage.getId() != null) {
                        VintageHelper.saveVintage(item.vintage, true);
                    }
                }
            }
            long storedAt = CoreApplication.instance.getPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
            if (order.created_at != null && order.created_at.getTime() > storedAt) {
                LastOrderStore.storeLastOrder(order);
            }
        }
        if (callback != null) {
            callback.run();
        }
    }
}
