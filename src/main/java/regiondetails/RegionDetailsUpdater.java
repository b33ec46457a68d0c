package regiondetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * The region section of a style or region page: the region (its page opens on a tap) and, once
 * the backend's details are in, the regions around it and within it.
 */
public class RegionDetailsUpdater {
    public final LinearLayout container;
    public Activity activity;
    public int titleResId;
    public Region region;

    public RegionDetailsUpdater(LinearLayout container) {
        this.container = container;
    }

    public void populate() {
        if (region == null || activity == null) {
            return;
        }
        PageDetailBaseActivity.startSection(container, titleResId != 0 ? activity.getString(titleResId) : null);
        List<Region> regions = new ArrayList<>();
        if (region instanceof RegionBackend && ((RegionBackend) region).parentRegions != null) {
            regions.addAll(((RegionBackend) region).parentRegions);
        }
        regions.add(region);
        if (region instanceof RegionBackend && ((RegionBackend) region).subRegions != null) {
            regions.addAll(((RegionBackend) region).subRegions);
        }
        for (final Region each : regions) {
            TextView line = PageDetailBaseActivity.addLine(container, each.getName());
            if (each != region || !(activity instanceof RegionPageDetailActivity)) {
                line.setOnClickListener(v -> {
                    Intent intent = new Intent(activity, RegionPageDetailActivity.class);
                    intent.putExtra("object_id", each.getId());
                    activity.startActivity(intent);
                });
            }
        }
        container.setVisibility(View.VISIBLE);
    }

    /** The "show more" button under a region's sub-region list (it goes once all are shown). */
    public static class ViewHolder {
        public final View showMoreView;

        public ViewHolder(View showMoreView) {
            this.showMoreView = showMoreView;
        }
    }
}
