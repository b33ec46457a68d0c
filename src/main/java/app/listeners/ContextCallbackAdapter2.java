/*
 * Calls the owner's inject method whenever the context-available callback fires; the context
 * passed in is not used.
 */
package app.listeners;

import android.content.Context;

public class ContextCallbackAdapter2 implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity owner;

    public ContextCallbackAdapter2(InjectableActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
