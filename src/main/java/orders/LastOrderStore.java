package orders;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;

import java.util.concurrent.TimeUnit;

/**
 * Remembers when the user last ordered (preference "LAST_ORDER_CREATED_AT_IN_MILLIS"), for the
 * "days since last order" analytics property.
 */
public final class LastOrderStore {
    private LastOrderStore() {
    }

    public static void storeLastOrder(PurchaseOrder order) {
        if (order != null && order.created_at != null) {
            CoreApplication.instance.getPreferences().edit()
                    .putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", order.created_at.getTime()).apply();
        }
    }

    /** Whole days since the stored order, or null when none is stored. */
    public static Long getDaysSinceLastOrder() {
        long createdAt = CoreApplication.instance.getPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1L);
        if (createdAt == -1L) {
            return null;
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - createdAt);
    }
}
