/*
 * Base for the location picker activity that wires Hilt dependency injection. The constructor
 * registers a listener that injects once a context is available. The component manager is created
 * on first demand and then shared, and ViewModels come from Hilt's activity factory wrapping the
 * default one.
 */
package app.checkout.callbacks;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class LocationPickerBaseActivity extends PickerBaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set once injection has happened; InjectOnContextListener reads and writes it.
     */
    public boolean injected = false;

    public LocationPickerBaseActivity() {
        addOnContextAvailableListener(new InjectOnContextListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override 
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
