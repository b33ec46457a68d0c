/*
 * Opens the wine behind a tapped recent-scan card after a debounced click, and tracks the action.
 * The holder's adapter position indexes the section's list of user vintages. A matched vintage
 * opens through LogActionLauncher with the card image, while an unmatched scan opens its label
 * scan.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import analytics.Analytics;
import app.core.DebouncedClickListener;
import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import navigation.Navigator;

public class RecentScanClickListener extends DebouncedClickListener  {

    public final RecentScansSection.RecentScansItemAdapter adapter;
    public final RecentScansSection.RecentScansItemAdapter.WineViewHolder holder;

    public RecentScanClickListener(RecentScansSection.RecentScansItemAdapter adapter, RecentScansSection.RecentScansItemAdapter.WineViewHolder a_holder) {
        this.adapter = adapter;
        this.holder = a_holder;

    }

    @Override
    public void onDebouncedClick(View view) {
        // RecyclerView reports -1 when the holder is not bound to a position, for example during
        // removal; such clicks are ignored.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition>=0) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Recently scanned", "Action", "Open wine");
            final UserVintage uservintage = adapter.section.vintages.get(adapterPosition);
            FragmentActivity activity = adapter.section.activity;
            ImageView wineImage = holder.wineImage;
            if (uservintage.getVintage_id() != null) {
                LogActionLauncher launcher = new LogActionLauncher(activity);
                // The card's wine image view is handed to the launcher along with the user vintage
                // and the profile source.
                launcher.imageView = wineImage;
                launcher.setUserVintage(uservintage);
                launcher.screenSource = ScreenSource.PROFILE_RECENT_SCANS;
                launcher.launch();
            } else {
                // Vintage not matched yet: open the label scan instead
                Navigator.openLabelScan(activity, uservintage.getLabelScan(), uservintage, wineImage, null);
            }
        }
    }
}
