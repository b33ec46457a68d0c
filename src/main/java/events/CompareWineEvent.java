package events;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks the capture screen to open the log-action screen for a wine picked from a comparison.
 */
public class CompareWineEvent {
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final int styleRes;
    public final long vintageId;
    public final View view;
    public final Long selectedVintageId;

    public CompareWineEvent(FragmentActivity activity, UserVintage userVintage, int styleRes, long vintageId, View view, Long selectedVintageId) {
        this.activity = activity;
        this.userVintage = userVintage;
        this.styleRes = styleRes;
        this.vintageId = vintageId;
        this.view = view;
        this.selectedVintageId = selectedVintageId;
    }
}
