/*
 * Base activity that registers a context-available listener in its constructor, so the generated
 * component injects the region browser when a context first arrives.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.RegionBrowserActivity;

public abstract class InjectedRegionBase extends RegionBrowserBaseActivity {
    /**
     * Set before the injection call so that later callbacks skip it. The cast in inject requires
     * each concrete subclass to be a RegionBrowserActivity.
     */
    public boolean injected = false;
    public InjectedRegionBase() {
        addOnContextAvailableListener(new RegionContextListener(this));
    }

    // Runs the injection only once, when the context first becomes available
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((RegionBrowserCallback) generatedComponent()).onRegionBrowser((RegionBrowserActivity) this);
        }
    }
}
