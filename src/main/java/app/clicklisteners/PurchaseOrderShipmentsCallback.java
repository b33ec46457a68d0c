/*
 * Keeps the shipments of the club's last box on the subscription management screen when the
 * request succeeds, then refreshes the header card so it can show them; a failed request changes
 * nothing.
 */
package app.clicklisteners;

import com.soltator.jsonModels.Shipments;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

/**
 * The shipments of the club's last box: kept on the management screen, whose header then offers
 * to track the order (WineClubSubscriptionManagementActivity.hasShipments).
 */
public class PurchaseOrderShipmentsCallback implements ActivityHolder<Shipments> {
    public final WineClubSubscriptionManagementActivity activity;

    public PurchaseOrderShipmentsCallback(WineClubSubscriptionManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<Shipments> call, ApiResponse<Shipments> response) {
        // The response is dropped if it failed, has no body or the screen is finishing. A closing
        // screen gets no late update, and a null body never replaces shipments already stored.
        if (response.isSuccessful() && response.body != null && !activity.isFinishing()) {
            activity.shipments = response.body;
            // The adapter or its header card may not exist yet; the shipments stay stored on the
            // activity even when no header is refreshed.
            if (activity.adapter != null && activity.adapter.headerCard != null) {
                activity.adapter.headerCard.refresh();
            }
        }
    }

    /**
     * Errors are ignored, with no retry and no message, so any earlier shipments stay in place.
     */
    @Override
    public void onFailure(Call<Shipments> call, Throwable t) {
    }
}
