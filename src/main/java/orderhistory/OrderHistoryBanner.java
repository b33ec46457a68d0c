package orderhistory;

import java.util.Date;

/**
 * The order history entry of the carts overview; referenceDate is when the user last opened the
 * order history (newer orders are new to them).
 */
public final class OrderHistoryBanner {
    public static Date referenceDate;

    private OrderHistoryBanner() {
    }
}
