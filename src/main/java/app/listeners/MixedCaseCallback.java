/*
 * Handles the mixed case request for an activity. A successful response is mapped to one mixed
 * case. When the mapping gives a value, a banner show event is tracked, the section gets the value
 * and updateSection redraws it. Failures and null mappings change nothing.
 */
package app.listeners;

import com.soltator.activities.ActivityNavigator;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;

public class MixedCaseCallback implements http.ActivityHolder<MixedCases> {
    public final ActivityNavigator activity;

    public MixedCaseCallback(ActivityNavigator activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(http.Call<MixedCases> call, http.ApiResponse<MixedCases> response) {
        if (response.isSuccessful()) {
            MixedCase mixedCase = mixedcase.MixedCaseMapper.toMixedCase(response.body);
            if (mixedCase != null) {
                analytics.Analytics.getInstance().track(analytics.Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "mixed_case_wine_page");
                // The existing section object is updated in place and handed back, not replaced.
                xl.MixedCaseSection section = this.activity.mixedCaseSection;
                section.mixedCase = mixedCase;
                this.activity.updateSection(section);
            }
        }
    }

    @Override
    public void onFailure(http.Call<MixedCases> call, Throwable th) {
    }
}
