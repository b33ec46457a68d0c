/*
 * Base for the main screen that registers a context-ready listener at construction and injects
 * dependencies through the generated component, guarded by the injected flag.
 */
package app.listeners;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;
import com.soltator.activities.MainActivity;

public abstract class InjectingShoppingCartActivity extends BaseShoppingCartIconFragmentActivity {
    public boolean injected = false;

    public InjectingShoppingCartActivity() {
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    // Injects the activity's dependencies only once
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((Debouncer) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }
}
