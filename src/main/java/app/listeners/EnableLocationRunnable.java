package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

/**
 * Scrolls the wine list screen to the places header, where it asks to turn location on.
 */
public class EnableLocationRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public EnableLocationRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultsList.smoothScrollToPosition(Math.max(0, activity.resultsList.getHeaderViewsCount() - 1));
    }
}
