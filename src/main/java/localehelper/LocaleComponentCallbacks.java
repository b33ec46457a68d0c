package localehelper;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Keeps the app's locale after a configuration change (the system resets it, or changes the
 * system locale).
 */
public class LocaleComponentCallbacks implements ComponentCallbacks {
    public final LocaleComponentHelper helper;

    public LocaleComponentCallbacks(LocaleComponentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        helper.apply(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
