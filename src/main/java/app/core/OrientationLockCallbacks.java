/*
 * Activity lifecycle callbacks that act only on creation. Each new activity's class name is logged
 * to Crashlytics, and the activity is locked to portrait, except VideoPlayActivity, which may
 * rotate freely.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.soltator.activities.VideoPlayActivity;

public class OrientationLockCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(activity.getClass().getSimpleName());
        try {
            if (activity instanceof VideoPlayActivity) {
                // 10 is SCREEN_ORIENTATION_FULL_SENSOR, which lets the video screen rotate in any
                // direction.
                activity.setRequestedOrientation(10);
            } else {
                // 1 is SCREEN_ORIENTATION_PORTRAIT.
                activity.setRequestedOrientation(1);
            }
        } catch (Exception unused) {
            // a failed orientation request is ignored
        }
    }

    /**
     * This and the remaining callbacks do nothing.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
