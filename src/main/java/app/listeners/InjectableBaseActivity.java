/*
 * Wires Hilt dependency injection into the launch activity. The constructor registers a
 * context-available listener, the component manager is created lazily, and the view-model factory
 * is wrapped by Hilt's defaults. inject() runs the BaseActivity injector at most once per
 * instance.
 */
package app.listeners;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.LaunchActivity;

public abstract class InjectableBaseActivity extends LaunchActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile, so the double-checked creation in generatedComponent() publishes a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    /**
     * Lock that guards the first creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so a second call to inject() returns at once.
     */
    public boolean injected = false;

    public InjectableBaseActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass's default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The generated component must implement BaseActivityInjector and this instance must
            // be a BaseActivity, or the casts in the next line throw.
            this.injected = true;
            ((BaseActivityInjector) generatedComponent()).injectBaseActivity((BaseActivity) this);
        }
    }

    // Creates the component manager lazily with double-checked locking
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        // The manager supplies the component itself; this method only makes sure a single manager
        // exists.
        return this.componentManager.generatedComponent();
    }
}
