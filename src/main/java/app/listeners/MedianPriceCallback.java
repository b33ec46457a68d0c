/*
 * Receives the style median price response for a navigator activity. A successful body is stored
 * on the activity. If it holds a median price for the activity's vintage, work continues on a new
 * thread. Otherwise, and after a failed or unsuccessful call, onMedianPriceUnavailable is called.
 */
package app.listeners;

import app.util2.BackendUtils;
import com.soltator.activities.ActivityNavigator;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

public class MedianPriceCallback implements ActivityHolder<StyleMedianPriceBackend> {
    public final ActivityNavigator activity;

    public MedianPriceCallback(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<StyleMedianPriceBackend> call, Throwable t) {
        ActivityNavigator.onMedianPriceUnavailable(activity);
    }

    @Override
    public void onResponse(Call<StyleMedianPriceBackend> call, ApiResponse<StyleMedianPriceBackend> response) {
        // Any exception thrown while handling the response is swallowed, so in that case neither
        // the thread nor the unavailable callback may run.
        try {
            if(response.isSuccessful()) {
                // Stored before the check, so the activity keeps the body even when it has no
                // median price for the vintage.
                activity.styleMedianPrice = response.body;
                StyleMedianPriceBackend styleMedianPriceBackend = activity.styleMedianPrice;
                if (BackendUtils.hasMedianPrice(activity.vintage, styleMedianPriceBackend)) {
                    new Thread(new androidx.appcompat.widget.p0_2(this, 6)).start();
                } else {
                    ActivityNavigator.onMedianPriceUnavailable(activity);
                }
            } else {
                ActivityNavigator.onMedianPriceUnavailable(activity);
            }
        } catch (Exception ignored) {
        }
    }
}
