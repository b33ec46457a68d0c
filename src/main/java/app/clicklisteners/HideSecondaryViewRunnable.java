/*
 * Runnable for MixedCaseActivity that either hides its progress indicator or removes its secondary
 * view, depending on the code it was built with.
 */
package app.clicklisteners;

import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;

public final class HideSecondaryViewRunnable implements Runnable {

    public final int type;
    public final MixedCaseActivity activity;

    public HideSecondaryViewRunnable(MixedCaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any nonzero code hides the progress. Only 0 sets the secondary view to GONE, which also
        // takes it out of layout.
        if (type != 0) {
            activity.progress.hide();
        } else {
            activity.secondaryView.setVisibility(View.GONE);
        }
    }
}
