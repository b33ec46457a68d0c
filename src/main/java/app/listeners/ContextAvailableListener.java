package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Forwards the context-available signal to the activity's inject(), whose own flag keeps injection
 * to a single run. Calls the activity's inject() once a Context becomes available, and does nothing else.
 */
public class ContextAvailableListener implements OnContextAvailableListener {
    public final InjectableBaseActivity activity;

    public ContextAvailableListener(InjectableActivity activity) {
        this.activity = activity;
    }

    public ContextAvailableListener(InjectingShoppingCartActivity injectingShoppingCartActivity) {
        this.activity = injectingShoppingCartActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
