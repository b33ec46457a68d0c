package app.listeners;

import com.soltator.activities.ActivityNavigator;
import com.soltator.jsonModels.CountryManager;

public class CountryManagerCallback implements o10.d_2<CountryManager> {

    public final ActivityNavigator activity;

    public CountryManagerCallback(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void c(o10.b_2<CountryManager> call, o10.x_2<CountryManager> response) {
        // Only successful responses change state.
        if (response.a()) {
            activity.countryManager = response.b;
            // The manager is kept on the activity even with no section yet. The section is marked
            // loaded and refreshed only when present.
            if (activity.countrySection != null) {
                activity.countrySection.loaded.set(true);
                activity.countrySection.countryManager = response.b;
                activity.refreshSection(activity.countrySection);
            }
        }
    }

    /**
     * Failures are ignored, and the section keeps its current state.
     */
    @Override
    public void b(o10.b_2<CountryManager> call, Throwable throwable) {

    }
}
