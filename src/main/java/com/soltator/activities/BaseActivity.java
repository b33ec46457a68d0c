package com.soltator.activities;

import android.os.Bundle;

import com.birbit.android.jobqueue.JobManager;

import analytics.AnalyticsTracker;
import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;

/**
 * Base of the app's screens: LaunchActivity's injected fields and start-up work, plus the app's
 * job queue and analytics tracker that the screens use.
 */
public abstract class BaseActivity extends BaseEventActivity {
    /** The app's one job queue. */
    public JobManager jobManager;
    /** Event and item tracking. */
    public AnalyticsTracker tracker;
    /** Screen-view tracking (the same tracker). */
    public AnalyticsTracker screenTracker;
    /**
     * Whether the screen is one for signed-in users; the sign-in screen clears it. (Only
     * SignInActivity touches it; nothing in the code reads it.)
     */
    public boolean requiresLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (jobManager == null) {
            jobManager = EntryPointAccessors.fromApplication(getApplicationContext(), JobManagerEntryPoint.class).jobManager();
        }
        tracker = AnalyticsTracker.getInstance();
        screenTracker = tracker;
        super.onCreate(savedInstanceState);
    }

    /**
     * Ignores touches on this screen for the given milliseconds, so a transition just started
     * (for example to a screen opened for a result) is not interrupted by a second tap.
     */
    public void delayTransition(long millis) {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getWindow().getDecorView().postDelayed(
                () -> getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE), millis);
    }
}
