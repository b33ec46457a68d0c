/*
 * Defers a feed reload for an ActivityNavigator until run is called, then passes the activity's
 * list, feed type and listener to ActivityFeedLoader.load together with the force flag given at
 * construction.
 */
package app.listeners;

import com.soltator.activities.ActivityNavigator;
import feed.ActivityFeedLoader;

public final class ActivityRefreshRunnable implements Runnable {
    public final ActivityNavigator activity;
    public final boolean force;

    public ActivityRefreshRunnable(ActivityNavigator activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The list, type and listener are read when run executes, not when the runnable is built,
        // so later changes on the activity are picked up.
        ActivityNavigator activityNavigator = this.activity;
        ActivityFeedLoader.load(activityNavigator, activityNavigator.feedList, activityNavigator.feedType, this.force, activityNavigator.feedListener);
    }
}
