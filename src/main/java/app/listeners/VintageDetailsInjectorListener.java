package app.listeners;

import android.content.Context;

/**
 * Runs the owner's injection once a context becomes available.
 */
public class VintageDetailsInjectorListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableVintageDetailsActivity owner;

    /**
     * Construct a new listener, and assign the given owner.
     *
     * @param owner The owner.
     */
    public VintageDetailsInjectorListener(InjectableVintageDetailsActivity owner) {
        this.owner = owner;
    }

    /**
     * Method executed when context is available.
     *
     * @param context The new context.
     */
    @Override
    public void onContextAvailable(Context context) {
        // Repeat calls do nothing, because the owner's injected flag guards them.
        owner.inject();
    }
}
