package common;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsTracker;

/**
 * Leaves a breadcrumb in the crash log for each fragment of a screen that is shown or hidden
 * (registered recursively by LaunchActivity).
 */
public class FragmentLifecycleObserver extends FragmentManager.FragmentLifecycleCallbacks {
    public final Activity activity;

    public FragmentLifecycleObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        AnalyticsTracker.getInstance().log(activity.getClass().getSimpleName() + ": "
                + fragment.getClass().getSimpleName() + " resumed");
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
        AnalyticsTracker.getInstance().log(activity.getClass().getSimpleName() + ": "
                + fragment.getClass().getSimpleName() + " paused");
    }
}
