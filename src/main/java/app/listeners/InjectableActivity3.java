/*
 * Base class for the notifications activity: it registers a context-available listener at
 * construction and injects dependencies through the generated component only once, guarded by the
 * injected flag.
 */
package app.listeners;

import com.soltator.activities.NotificationsActivity;

public abstract class InjectableActivity3 extends InjectableBaseActivity {
    public boolean injected = false;

    public InjectableActivity3() {
        addOnContextAvailableListener(new PriceAvailability2(this));
    }

    @Override
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((MarketBandSource) generatedComponent()).injectNotificationsActivity((NotificationsActivity) this);
    }
}
