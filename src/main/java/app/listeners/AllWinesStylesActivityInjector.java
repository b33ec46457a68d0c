package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;

/**
 * Activity-component injector for AllWinesStylesActivity; InjectableFragmentActivity calls it
 * once per instance.
 */
public interface AllWinesStylesActivityInjector {
    void inject(AllWinesStylesActivity activity);
}
