/*
 * Handles the response to an order cancel request on an order history screen. A successful
 * response replaces the order with the returned one, hides the progress container and shows a
 * confirmation dialog tagged "CancelConfirm". An unsuccessful response and a network failure both
 * go to OrderHistoryParent.showCancelError.
 */
package app.clicklisteners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.OrderHistoryParent;
import com.soltator.views.AnimationUtils;

import analytics.Analytics;

public class CancelOrderCallback implements ActivityHolder<PurchaseOrder> {

    public final OrderHistoryParent parent;
    public final PurchaseOrder order;

    public CancelOrderCallback(@NonNull OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order = order;
    }

    @Override
    public void onResponse(@NonNull Call<PurchaseOrder> call, @NonNull ApiResponse<PurchaseOrder> response) {
        if (response.isSuccessful()) {
            // Reads the order field, which is the order the cancel was requested for. The local
            // holding the response body is only declared on the next line.
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);
            PurchaseOrder order = response.body;
            parent.updateOrder(order);
            AnimationUtils.hideView(parent.progressContainer);
            NotificationDialogFragment.newInstance(parent.getString(R.string.order_cancelled),
                    parent.getString(R.string.order_cancelled_confirmation), 0)
                    .show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelError(parent);
        }
    }

    @Override
    public void onFailure(@NonNull Call<PurchaseOrder> call, @Nullable Throwable t) {
        OrderHistoryParent.showCancelError(parent);
    }
}
