/*
 * Runnable that shows or hides the MixedCaseActivity progress indicator, depending on the code it
 * was built with.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.MixedCaseActivity;

public final class MixedCaseProgressRunnable implements Runnable {

    public final int type;
    public final MixedCaseActivity activity;

    public MixedCaseProgressRunnable(MixedCaseActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Code 0 shows the indicator; any other value hides it.
        if (type != 0) {
            activity.progress.hide();
        } else {
            activity.progress.show();
        }
    }
}
