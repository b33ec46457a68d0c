/*
 * Network callback for a map of vintages keyed by string. It clears the loading state, merges each
 * returned wine's grapes into the activity's grape ids, and then rebuilds the selection lists from
 * the style, region and grape ids.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import java.util.Map;

public class EditSelectionFetchCallback implements ActivityHolder<Map<String, VintageBackend>> {
    public final EditYourSelectionActivity activity;

    public EditSelectionFetchCallback(EditYourSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<Map<String, VintageBackend>> call, Throwable t) {
        // On failure the lists are still rebuilt, using only the ids already held, so the screen
        // leaves the loading state either way.
        activity.setLoading(false);
        EditYourSelectionActivity.populateSelections(activity, activity.styleIds, activity.regionIds, activity.grapeIds);
    }

    @Override
    public void onResponse(Call<Map<String, VintageBackend>> call, ApiResponse<Map<String, VintageBackend>> response) {
        activity.setLoading(false);
        // An unsuccessful or bodiless response adds nothing. A vintage whose wine or grape list is
        // null is skipped rather than failing.
        if (response.isSuccessful() && response.body != null) {
            for (VintageBackend vintageBackend : response.body.values()) {
                if (vintageBackend.wine != null && vintageBackend.wine.grapes != null) {
                    // Grapes are added to the activity's own collection, so they stay there for
                    // later rebuilds.
                    activity.grapeIds.addAll(vintageBackend.wine.grapes);
                }
            }
        }
        EditYourSelectionActivity.populateSelections(activity, activity.styleIds, activity.regionIds, activity.grapeIds);

    }
}
