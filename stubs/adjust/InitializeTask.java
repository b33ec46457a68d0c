// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import android.content.Context;

/** The SDK's start-up off the main thread: starts the instance's handler. */
public class InitializeTask implements Runnable {
    public final AdjustSdkInstance instance;
    public final Context context;

    public InitializeTask(AdjustSdkInstance instance, Context context) {
        this.instance = instance;
        this.context = context;
    }

    @Override
    public void run() {
        AdjustActivityHandler handler = instance.handler;
        if (handler != null) {
            handler.started = true;
        }
    }
}
