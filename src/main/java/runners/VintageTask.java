package runners;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.viewModels.VintageDetailsViewModel;

import http.ApiResponse;

/**
 * Wine page load (kind 14): the taste characteristics (structure and flavours) of the vintage's
 * wine, handed to the page; then releases its share of the page's load latch.
 */
public final class VintageTask implements Runnable {
    public final VintageDetailsViewModel viewModel;
    public final Vintage vintage;
    public final int kind;

    public VintageTask(VintageDetailsViewModel viewModel, Vintage vintage, int kind) {
        this.viewModel = viewModel;
        this.vintage = vintage;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (vintage.getWine_id() != null) {
                ApiResponse<TasteCharacteristics> response = viewModel.api.getTasteCharacteristics(vintage.getWine_id()).execute();
                if (response.isSuccessful() && response.body != null) {
                    viewModel.tasteData.postValue(response.body);
                }
            }
        } catch (Throwable t) {
            Log.e("VintageDetailsViewModel", "Throwable", t);
        }
        viewModel.loadLatch.countDown();
    }
}
