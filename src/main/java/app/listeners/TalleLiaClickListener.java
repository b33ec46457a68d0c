/*
 * Opens a vintage's buying options when tapped. If the vintage is stored locally and, when
 * checkOptions is set, passes VintageHelper.hasValidData, it launches LogActionLauncher straight
 * away. Otherwise it requests the vintage details from the API and passes the same activity, id,
 * image view and screen source to VintageImageCallback.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;

import database.DaoProvider;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import app.util2.VintageHelper;

public final class TalleLiaClickListener implements View.OnClickListener {
    public final TalleLiaActivity activity;
    public final Vintage vintage;
    public final boolean checkOptions;

    public TalleLiaClickListener(TalleLiaActivity activity, Vintage vintage, boolean checkOptions) {
        this.activity = activity;
        this.vintage = vintage;
        this.checkOptions = checkOptions;
    }

    @Override
    public void onClick(View view) {
        TalleLiaActivity activity = this.activity;
        Vintage vintage = this.vintage;
        boolean checkOptions = this.checkOptions;

        long vintageId = vintage.getId();
        ImageView imageView = activity.vintageImage;
        ScreenSource screenSource = ScreenSource.SHOW_ALL_BUYING_OPTIONS;
        // Use the locally stored vintage when present; otherwise fetch its details first
        boolean validVintage = false;
        // load returns null when the vintage is not stored locally, and that case goes straight to
        // the network request.
        Vintage updatedVintage = DaoProvider.getVintageDao().load(vintageId);
        if (updatedVintage != null) {
            if (checkOptions) {
                // With checkOptions set, a stored row counts only if hasValidData returns
                // non-null; without it, any stored row is enough.
                validVintage = VintageHelper.hasValidData(updatedVintage) != null;
            }
            if (!checkOptions || validVintage) {
                LogActionLauncher logActionLauncher = new LogActionLauncher(activity);
                logActionLauncher.vintageId = vintageId;
                logActionLauncher.imageView = imageView;
                logActionLauncher.screenSource = screenSource;
                logActionLauncher.launch();
                return;
            }
        }
        // Reached when the row is missing or fails the check. The request includes the
        // pref_key_state preference, which is null when it is not set.
        activity.api.getVintageDetails(String.valueOf(vintageId),
                true, TopListInclude.reference, true, null, null,
                activity.preferences.getString("pref_key_state", null))
                .enqueue(new VintageImageCallback(activity, null,
                activity, vintageId, imageView, screenSource));
    }
}
