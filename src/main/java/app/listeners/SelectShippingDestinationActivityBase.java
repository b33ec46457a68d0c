package app.listeners;

import com.soltator.activities.SelectShippingDestinationActivity;

/**
 * Base of {@link SelectShippingDestinationActivity}; injects it once through the {@link ShippingDestinationVisitor} component.
 */
public abstract class SelectShippingDestinationActivityBase extends CheckoutActivity {

    public boolean injected = false;

    public SelectShippingDestinationActivityBase() {
        super();
        // Injection is triggered through this listener once a context becomes available.
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    // Injection logic
    @Override
    public void inject() {
        // The flag turns repeated calls into no-ops, so the component visits this activity only
        // once.
        if (!injected) {
            injected = true;
            ((ShippingDestinationVisitor) generatedComponent()).visitShippingDestination((SelectShippingDestinationActivity) this);
        }
    }
}
