package app.clicklisteners;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

import analytics.Analytics;

/**
 * Handles the cancel-order result. Success logs analytics, stores the returned order, hides the
 * loading view and confirms to the user. Any unsuccessful response or failure shows the cancel
 * error.
 */
public class CancelOrderCallback implements o10.d_2<PurchaseOrder> {

    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public CancelOrderCallback(@NonNull OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void c(@NonNull o10.b_2<PurchaseOrder> call, @NonNull o10.x_2<PurchaseOrder> response) {
        if (response.a()) {
            // The order id logged is the constructor's order. The local declared next shadows it
            // with the response body.
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);
            PurchaseOrder order = response.b;
            parent.updateOrder(order);
            AnimationUtils.hideView(parent.loadingView);
            NotificationDialogFragment.newInstance(parent.getString(R.string.order_cancelled),
                    parent.getString(R.string.order_cancelled_confirmation), 0)
                    .show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelError(parent);
        }
    }

    @Override
    public void b(@NonNull o10.b_2<PurchaseOrder> call, @Nullable Throwable t) {
        OrderHistoryParent.showCancelError(parent);
    }
}
