/*
 * Moves a wine club preview to its next step by calling showPage with the stored position and
 * index + 1, so index 0 shows step 1. The constructor takes position before index, matching
 * showPage's argument order.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.WineClubPreviewBaseActivity;

import java.util.List;

public final class PreviewPageRunnable implements Runnable {
    public final WineClubPreviewBaseActivity activity;
    public final int index;
    public final int position;

    @Override
    public final void run() {
        WineClubPreviewBaseActivity wineClubPreviewBaseActivity = this.activity;
        int position = this.position;
        int index = this.index;
        List<WineClubPreviewBaseActivity.PreviewPage> list = WineClubPreviewBaseActivity.PAGES;
        wineClubPreviewBaseActivity.showPage(position, index + 1);
    }

    public PreviewPageRunnable(WineClubPreviewBaseActivity wineClubPreviewBaseActivity, int position, int index) {
        this.activity = wineClubPreviewBaseActivity;
        this.position = position;
        this.index = index;
    }
}
