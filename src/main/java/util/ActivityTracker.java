package util;

import android.app.Activity;

import analytics.Analytics;

/**
 * Screen tracking for one activity: the screen views it reports.
 */
public class ActivityTracker {
    public final Activity activity;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    public void trackScreen(String screenName) {
        Analytics.getInstance().trackScreen(screenName);
    }
}
