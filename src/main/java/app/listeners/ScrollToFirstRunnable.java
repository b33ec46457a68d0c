package app.listeners;

import com.soltator.activities.ScanningWineListImageActivity;

/**
 * Scrolls the wine list screen to the first nearby place (below the photo and the places header).
 */
public class ScrollToFirstRunnable implements Runnable {
    public final ScanningWineListImageActivity activity;

    public ScrollToFirstRunnable(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultsList.smoothScrollToPosition(activity.resultsList.getHeaderViewsCount());
    }
}
