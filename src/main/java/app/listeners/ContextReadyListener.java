package app.listeners;

import android.content.Context;

import context.ContextCallback;

/**
 * Runs the host's injection once a context is ready. The context passed in is not used.
 */
public class ContextReadyListener implements ContextCallback {
    public final InjectableBaseActivity host;

    public ContextReadyListener(InjectableBaseActivity injectableBaseActivity) {
        this.host = injectableBaseActivity;
    }

    @Override // context.ContextCallback
    public void onContextReady(Context context) {
        this.host.inject();
    }
}
