package app.listeners;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Activity-component injector for VintageDetailsActivity; InjectableVintageDetailsActivity calls
 * it once per instance.
 */
public interface VintageDetailsActivityInjector {
    void inject(VintageDetailsActivity activity);
}
