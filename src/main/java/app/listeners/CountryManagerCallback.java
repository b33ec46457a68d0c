/*
 * Network callback that stores a loaded country manager on the navigator activity and, if the
 * country section exists, marks it loaded and refreshes it.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.activities.ActivityNavigator;
import com.soltator.jsonModels.CountryManager;

public class CountryManagerCallback implements ActivityHolder<CountryManager> {

    public final ActivityNavigator activity;

    public CountryManagerCallback(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CountryManager> call, ApiResponse<CountryManager> response) {
        // Only a successful response changes any state. An unsuccessful response is ignored, as a
        // failure is.
        if (response.isSuccessful()) {
            activity.countryManager = response.body;
            // The section may not exist yet. In that case the result is kept on the activity
            // alone.
            if (activity.countrySection != null) {
                activity.countrySection.loaded.set(true);
                activity.countrySection.countryManager = response.body;
                activity.refreshSection(activity.countrySection);
            }
        }
    }

    @Override
    public void onFailure(Call<CountryManager> call, Throwable throwable) {

    }
}
