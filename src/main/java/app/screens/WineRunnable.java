package app.screens;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.viewModels.VintageDetailsViewModel;

/**
 * Wine page load: the sponsorship of the wine's winery (its story and picture), then releases its
 * share of the page's load latch.
 */
public final class WineRunnable implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;
    public final Wine wine;
    public final int kind;

    public WineRunnable(VintageDetailsViewModel viewModel, Vintage vintage, Wine wine, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.wine = wine;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            viewModel.loadWinerySponsorship(vintage.getId(), wine.getWinery_id());
        } catch (Throwable t) {
            Log.e("VintageDetailsViewModel", "Throwable", t);
        }
        viewModel.loadLatch.countDown();
    }
}
