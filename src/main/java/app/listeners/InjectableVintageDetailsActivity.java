/*
 * Base activity that registers a context-available listener in its constructor. That listener
 * triggers a one-time injection of the vintage details activity through a generated component.
 */
package app.listeners;

import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.VintageDetailsActivity;

public abstract class InjectableVintageDetailsActivity extends ActivityNavigator {

    // Guards against injecting more than once.
    public boolean injected = false;

    public InjectableVintageDetailsActivity() {
        super();
        // The listener calls inject() back on this instance once a context is available.
        addOnContextAvailableListener(new VintageDetailsInjectorListener(this));
    }

    @Override
    public void inject() {
        // The flag turns repeat calls into no-ops. The cast requires that the concrete subclass is
        // a VintageDetailsActivity.
        if (!injected) {
            injected = true;
            ((VintageDetailsActivityInjector) generatedComponent()).inject((VintageDetailsActivity) this);
        }
    }
}
