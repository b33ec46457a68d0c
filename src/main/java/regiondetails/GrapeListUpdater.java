/*
 * Fills the container with a section titled from titleResId (untitled when it is 0), one line per
 * grape name, then shows it. Callers set activity, titleResId and grapes before populate.
 */
package regiondetails;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.marketsection.activities.PageDetailBaseActivity;

import java.util.List;

/** The grapes section of a style or region page: the grapes, one a line. */
public class GrapeListUpdater {
    public final LinearLayout container;
    public Activity activity;
    public int titleResId;
    public List<Grape> grapes;

    public GrapeListUpdater(LinearLayout container) {
        this.container = container;
    }

    public void populate() {
        // With no grapes or no activity, nothing is added and the container keeps its current
        // visibility.
        if (grapes == null || grapes.isEmpty() || activity == null) {
            return;
        }
        PageDetailBaseActivity.startSection(container, titleResId != 0 ? activity.getString(titleResId) : null);
        for (Grape grape : grapes) {
            PageDetailBaseActivity.addLine(container, grape.getName());
        }
        container.setVisibility(View.VISIBLE);
    }
}
