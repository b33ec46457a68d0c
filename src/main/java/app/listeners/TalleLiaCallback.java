/*
 * On a successful vintage response, saves the backend vintage and then shows the activity the
 * database model converted from it; failures are ignored.
 */
package app.listeners;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import database.DaoProvider;

public class TalleLiaCallback implements http.ActivityHolder<VintageBackend> {
    public final TalleLiaActivity activity;

    public TalleLiaCallback(TalleLiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(http.Call<VintageBackend> call, http.ApiResponse<VintageBackend> response) {
        if (response.isSuccessful()) {
            VintageBackend vintage = response.body;
            // The save happens before conversion, and the converter gets the current DAO session.
            app.util2.VintageHelper.saveVintage(vintage, false);
            // The converter's result is cast to Vintage, the type showVintage takes.
            activity.showVintage((Vintage) converters.VintageConverter.convert(vintage, DaoProvider.getDaoSession()));
        }
    }

    @Override
    public void onFailure(http.Call<VintageBackend> call, Throwable th) {
    }
}
