package labelscans;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.util2.LogActionLauncher;
import app.util2.ScreenSource;

/** Opens label scans from the compare list, for a result. */
public final class Navigator {

    private Navigator() {
    }

    /**
     * The wine page of a scanned label (still being matched, or not matched), its image shared
     * from the given view; the page answers the caller under requestCode.
     */
    public static void openLabelScan(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, int requestCode) {
        LogActionLauncher launcher = new LogActionLauncher(activity);
        launcher.setUserVintage(userVintage);
        if (labelScan != null) {
            launcher.setLabelScan(labelScan);
        }
        launcher.imageView = view;
        launcher.requestCode = requestCode;
        launcher.screenSource = ScreenSource.SCAN_CM;
        launcher.launch();
    }
}
