package background;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.util.Collections;
import java.util.List;

import http.ApiResponse;
import com.soltator.retrofit.TopListInclude;

/**
 * A load step of the wine page that runs on the view model's executor. Kind 9 (full details
 * only): fetches the vintage with its highlights and prices for the user's state and posts the
 * highlights (an empty list when there are none or the request fails) to highlightsData. It does
 * not count down the view model's load latch.
 */
public final class DelayedTask implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;
    public final int kind;

    public DelayedTask(VintageDetailsViewModel viewModel, Vintage vintage, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 9 || vintage == null || vintage.getId() == null || viewModel.api == null) {
            return;
        }
        List<WineHighlightBackend> highlights = Collections.emptyList();
        try {
            ApiResponse<VintageBackend> response = viewModel.api.getVintageDetails(
                    String.valueOf(vintage.getId()), true, TopListInclude.reference, true, null, null,
                    CoreApplication.instance.getPreferences().getString("pref_key_state", null), true).execute();
            if (response.isSuccessful() && response.body != null && response.body.highlights != null) {
                highlights = response.body.highlights;
            }
        } catch (Exception e) {
            Log.w("DelayedTask", "Highlights not loaded", e);
        }
        viewModel.highlightsData.postValue(highlights);
    }
}
