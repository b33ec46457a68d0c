/*
 * Bridges the androidx context-available callback to the host's inject method, so the host runs
 * its injection each time this listener is notified; the Context itself is ignored.
 */
package app.listeners;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ContextReadyListener implements OnContextAvailableListener {
    public final InjectableBaseActivity host;

    public ContextReadyListener(InjectableBaseActivity injectableBaseActivity) {
        this.host = injectableBaseActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.host.inject();
    }
}
