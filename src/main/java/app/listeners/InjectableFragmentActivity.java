/*
 * Base activity that registers a context-available listener in its constructor. That listener
 * triggers a one-time dependency injection through a generated component.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class InjectableFragmentActivity extends BaseFragmentActivity {

    // Guards against injecting more than once.
    public boolean injected = false;

    public InjectableFragmentActivity() {
        super();
        // The listener is registered at construction, so inject() runs when the context first
        // becomes available.
        addOnContextAvailableListener(new ActivityInjectorListener(this));
    }

    @Override
    public void inject() {
        // The flag turns repeat calls into no-ops. The cast requires that the concrete subclass is
        // an AllWinesStylesActivity.
        if (!injected) {
            injected = true;
            ((AllWinesStylesActivityInjector) generatedComponent()).inject((AllWinesStylesActivity) this);
        }
    }
}
