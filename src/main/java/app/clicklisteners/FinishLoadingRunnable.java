package app.clicklisteners;

import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;

/**
 * Ends the mixed case screen's wait once its cart is done: type 0 takes the loading cover away,
 * any other type the progress indicator.
 */
public final class FinishLoadingRunnable implements Runnable {
    public final MixedCaseActivity activity;
    public final int type;

    public FinishLoadingRunnable(MixedCaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 0) {
            activity.progress.hide();
        } else {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
