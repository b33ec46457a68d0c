/*
 * Passes the wine-highlights response to the static TalleLiaActivity.onWineHighlightsLoaded,
 * together with the activity and the wine and vintage ids captured at construction. A failure
 * passes null highlights.
 */
package app.listeners;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

public class WineHighlightsCallback implements ActivityHolder<List<WineHighlightBackend>> {
    public final TalleLiaActivity activity;
    /**
     * The ids identify the request, so the handler receives them together with the result.
     */
    public final long wineId;
    public final long vintageId;

    public WineHighlightsCallback(TalleLiaActivity activity, long wineId, long vintageId) {
        this.activity = activity;
        this.wineId = wineId;
        this.vintageId = vintageId;
    }

    @Override
    public void onFailure(Call<List<WineHighlightBackend>> call, Throwable t) {
        TalleLiaActivity.onWineHighlightsLoaded(this.activity, this.wineId, this.vintageId, null);
    }

    @Override
    public void onResponse(Call<List<WineHighlightBackend>> call, ApiResponse<List<WineHighlightBackend>> response) {
        // When response.isSuccessful() is false the activity receives null, the same as on failure. The
        // activity therefore has a single no-data case.
        List<WineHighlightBackend> wineHighlights = null;
        if (response.isSuccessful()) {
            // A successful response can still carry a null body, which also reaches the activity
            // as null.
            wineHighlights = response.body;
        }
        TalleLiaActivity.onWineHighlightsLoaded(this.activity, this.wineId, this.vintageId, wineHighlights);
    }
}
