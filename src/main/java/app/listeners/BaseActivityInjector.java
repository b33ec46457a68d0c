package app.listeners;

import com.soltator.activities.BaseActivity;

/**
 * Activity-component injector for BaseActivity and the screens that take its injection
 * unchanged; InjectableBaseActivity calls it once per instance.
 */
public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity activity);
}
