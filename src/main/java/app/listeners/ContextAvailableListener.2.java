package app.listeners;

import android.content.Context;

import app.adapters.PreferenceReader;

/**
 * Calls the activity's inject() once a Context becomes available, and does nothing else.
 */
public class ContextAvailableListener implements PreferenceReader.ContextCallback {

    public final InjectingShoppingCartActivity activity;

    public ContextAvailableListener(InjectingShoppingCartActivity injectingShoppingCartActivity) {
        this.activity = injectingShoppingCartActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
