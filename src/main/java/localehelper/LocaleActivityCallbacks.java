/*
 * Hands each newly created activity to LocaleActivityHelper, which has LocaleHolder apply the
 * current locale to that activity and reload its title; every other lifecycle event is left
 * without work.
 */
package localehelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Applies the app's locale to every activity as it is created.
 */
public class LocaleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public final LocaleActivityHelper helper;

    public LocaleActivityCallbacks(LocaleActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Android calls this from the activity's super.onCreate, so views inflated after that read
        // their resources in the applied locale.
        helper.apply(activity);
    }

    /**
     * Later events need nothing; the locale is applied once, at creation.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
