/*
 * Adds an untitled section with one line of the region's winery and wine counts, then shows the
 * container. Callers set both counts before refresh.
 */
package regiondetails;

import android.view.View;
import android.widget.LinearLayout;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.PageDetailBaseActivity;

/** The numbers of a region page: how many wineries and wines the region has. */
public class RegionStatsUpdater {
    public final LinearLayout container;
    public int wineriesCount;
    public int winesCount;

    public RegionStatsUpdater(LinearLayout container) {
        this.container = container;
    }

    public void refresh() {
        PageDetailBaseActivity.startSection(container, null);
        // The counts fill the string's format arguments in order: wineries first, then wines.
        PageDetailBaseActivity.addLine(container, container.getContext().getString(R.string.page_region_stats, wineriesCount, winesCount));
        container.setVisibility(View.VISIBLE);
    }
}
