/*
 * Bridges the context-available callback to InjectedRegionBase, so its injection runs once the
 * activity gets a context.
 */
package app.clicklisteners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class RegionContextListener implements OnContextAvailableListener {
    public final InjectedRegionBase host;

    public RegionContextListener(InjectedRegionBase host) {
        this.host = host;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The context itself is not needed; inject guards against running twice.
        host.inject();
    }
}
