/*
 * Handles the HTTP reply for a TemperatureControlDeparture on behalf of an ActivityNavigator. A
 * successful reply whose merchant_id equals the id of the activity's selected merchant sets
 * temperatureControlled and rebinds the current content so the view reflects the flag. Failures
 * and mismatches leave the activity unchanged.
 */
package app.listeners;

import com.soltator.activities.ActivityNavigator;
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class DepartureCallback implements ActivityHolder<TemperatureControlDeparture> {
    public final ActivityNavigator activity;

    public DepartureCallback(ActivityNavigator activityNavigator) {
        this.activity = activityNavigator;
    }

    @Override
    public void onFailure(Call<TemperatureControlDeparture> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<TemperatureControlDeparture> call, ApiResponse<TemperatureControlDeparture> response) {
        if (response.isSuccessful() && response.body != null) {
            Long merchantId = response.body.merchant_id;
            // Comparing against selectedMerchant.first at reply time ignores replies for a
            // merchant that is no longer selected; a null merchant_id never matches.
            if (merchantId != null && merchantId.longValue() == this.activity.selectedMerchant.first.getId()) {
                this.activity.temperatureControlled = true;
                ActivityNavigator activityNavigator = this.activity;
                activityNavigator.bindContent(activityNavigator.content);
            }
        }
    }
}
