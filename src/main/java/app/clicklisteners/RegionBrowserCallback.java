package app.clicklisteners;

import com.soltator.marketsection.activities.RegionBrowserActivity;

/**
 * Activity-component injector for the region browser; InjectedRegionBase calls it once.
 */
public interface RegionBrowserCallback {
    void onRegionBrowser(RegionBrowserActivity activity);
}
