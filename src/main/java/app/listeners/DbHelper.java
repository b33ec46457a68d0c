package app.listeners;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Activity-component injector for BaseFragmentActivity and the screens that take its injection
 * unchanged; InjectableActivity2 calls it once per instance.
 */
public interface DbHelper {
    void inject(BaseFragmentActivity activity);
}
