package app.tasks2;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.viewModels.VintageDetailsViewModel;

/**
 * Wine page load (kind 10): the vintage's details from the server, stored locally, then releases
 * its share of the page's load latch.
 */
public final class LoadTask implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;
    public final int kind;

    public LoadTask(VintageDetailsViewModel viewModel, Vintage vintage, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (vintage.getId() != null) {
                viewModel.loadVintage(vintage.getId());
            }
        } catch (Throwable t) {
            Log.e("VintageDetailsViewModel", "Throwable", t);
        }
        viewModel.loadLatch.countDown();
    }
}
