/*
 * Bundles a label-scan request into one immutable message: the constructor stores its five
 * arguments as public final fields, which receivers read directly.
 */
package events;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Asks the capture screen to show a label scan with its user vintage.
 */
public class LabelScanEvent {
    public final FragmentActivity activity;
    public final LabelScan labelScan;
    public final UserVintage userVintage;
    public final View view;
    public final Bundle options;

    /**
     * Arguments are stored as given, with no null checks or copies, so the views and Bundle are
     * shared with the poster.
     */
    public LabelScanEvent(FragmentActivity activity, LabelScan labelScan, UserVintage userVintage, View view, Bundle options) {
        this.activity = activity;
        this.labelScan = labelScan;
        this.userVintage = userVintage;
        this.view = view;
        this.options = options;
    }
}
