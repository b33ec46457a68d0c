/*
 * Deferred step on the wine list result screen that opens the review panel for one vintage. It
 * does nothing unless the selected match still points at that vintage. Otherwise it clicks the
 * panel handle, disables the search and filter buttons while remembering their previous states,
 * and installs an expand listener that restores those states and centers the selected match once
 * expansion ends.
 */
package app.listeners;

import android.view.View;
import android.widget.Button;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.views.ExpandablePanel;

import soltator.web.app.R;

public class ReviewExpandRunnable implements Runnable {

    public final WineListResultActivity activity;
    public final long vintageId;
    /**
     * Button states saved just before disabling, read back by the expand listener.
     */
    public boolean searchEnabledState;
    public boolean filterEnabledState;

    public ReviewExpandRunnable(WineListResultActivity activity, long vintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        MenuScanMatch<Vintage> lastScanMatch = this.activity.selectedMatch;
        // Skips when no match, no vintage or a different vintage is selected by the time this
        // runs, for example after another match was picked.
        if (lastScanMatch == null || lastScanMatch.getVintage() == null || this.vintageId != this.activity.selectedMatch.getVintage().getId().longValue()) {
            return;
        }

        ((Button) this.activity.findViewById(R.id.reviewexpand_handle)).performClick();
        this.activity.reviewPanel.requestLayout();
        this.activity.reviewPanel.invalidate();
        this.activity.reviewPanel.setExpanded(false);
        this.searchEnabledState = this.activity.searchButton.isEnabled();
        this.filterEnabledState = this.activity.filterButton.isEnabled();
        this.activity.setSearchEnabled(false);
        WineListResultActivity.setFilterEnabled(this.activity, false);
        // Replaces any listener on the panel; only onExpandEnd acts, restoring the saved states
        // and recentering the selected match.
        this.activity.reviewPanel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
            @Override
            public void onExpanding(double v) {
            }

            @Override
            public void onExpandEnd(View view, View view2) {
                int requestCode = WineListResultActivity.REQUEST_CODE;
                ReviewExpandRunnable.this.activity.setSearchEnabled(ReviewExpandRunnable.this.searchEnabledState);
                WineListResultActivity.setFilterEnabled(ReviewExpandRunnable.this.activity, ReviewExpandRunnable.this.filterEnabledState);
                ReviewExpandRunnable.this.activity.matchList.centerSelectedItemOnScreen(ReviewExpandRunnable.this.activity.selectedMatch);
            }

            @Override
            public void onCollapse(View view, View view2) {
            }

            @Override
            public void onExpand(View view, View view2) {
            }
        });
    }
}
