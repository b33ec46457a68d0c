/*
 * Opens the wine behind a feed row when it is tapped, with clicks debounced by the base class. It
 * asks the owning adapter for the row's user vintage and does nothing if there is none. Otherwise
 * it records the press under the list's name and opens a screen, passing along the row's wine
 * image.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import analytics.Analytics;
import app.core.DebouncedClickListener;
import navigation.Navigator;
import app.util2.ScreenSource;
import app.util2.LogActionLauncher;

public class VintageOpenClickListener extends DebouncedClickListener {

    public final LocalReviewAdapter owner;
    public final FeedViewHolder viewHolder;

    public VintageOpenClickListener(LocalReviewAdapter localReviewAdapter, FeedViewHolder viewHolder) {
        super();
        owner = localReviewAdapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDebouncedClick(View view) {
        UserVintage uv = owner.getUserVintage(viewHolder);
        if (uv != null) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", owner.listName, "Button",
                "Open wine");

            ImageView wineImage = viewHolder.wineImage;
            ScreenSource screenSource = owner.screenSource;
            // Wines with a known vintage open the wine page, others the label scan
            if (uv.getVintage_id() != null) {
                // The launcher carries the user vintage, the row's image view and the adapter's
                // screen source.
                LogActionLauncher launcher = new LogActionLauncher(owner.activity);
                launcher.setUserVintage(uv);
                launcher.imageView = wineImage;
                launcher.screenSource = screenSource;
                launcher.launch();
            } else {
                Navigator.openLabelScan(owner.activity, uv.getLabelScan(), uv, wineImage, null);
            }
        }
    }
}
