package app.listeners;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.LaunchActivity;

public abstract class InjectableBaseActivity extends LaunchActivity implements vq.b_2 {
    /**
     * Volatile, so the double-checked creation in w() publishes a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableBaseActivity() {
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return tq.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injection runs at most once per instance. The flag is set before injecting and is not
     * guarded by componentLock.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((BaseActivityInjector) w()).injectBaseActivity((BaseActivity) this);
        }
    }

    // Creates the component manager lazily with double-checked locking
    @Override
    public final Object w() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return this.componentManager.w();
    }
}
