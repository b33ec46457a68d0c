package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Fetches a vintage for the buying options screen. Non-success responses and failures leave the
 * screen unchanged.
 */
public class TalleLiaCallback implements o10.ActivityHolder<VintageBackend> {
    public final TalleLiaActivity activity;

    public TalleLiaCallback(TalleLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(o10.Call<VintageBackend> call, o10.ApiResponse<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body;
            // Stores the backend vintage before converting it for display.
            app.util2.VintageHelper.saveVintage(vintage, false);
            activity.showVintage((Vintage) f00.VintageConverter.convert(vintage, wm.DaoProvider.getSession()));
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public void onFailure(o10.Call<VintageBackend> call, Throwable th) {
    }
}
