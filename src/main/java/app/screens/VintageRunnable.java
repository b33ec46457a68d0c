package app.screens;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.viewModels.VintageDetailsViewModel;

import app.jobs.LoadCommunityReviewsJob;

/**
 * Wine page load: the first page of the community reviews of the vintage's wine, stored for the
 * page's reviews section.
 */
public final class VintageRunnable implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;
    public final int kind;

    public VintageRunnable(VintageDetailsViewModel viewModel, Vintage vintage, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (vintage.getWine_id() != null) {
                LoadCommunityReviewsJob.fetchCommunityReviews(vintage, 1);
            }
        } catch (Throwable t) {
            Log.e("VintageDetailsViewModel", "Throwable", t);
        }
    }
}
