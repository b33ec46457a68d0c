// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK instance: its activity handler once started, and the actions queued before that.
 */
public class AdjustSdkInstance {
    public AdjustActivityHandler handler;
    public final PreLaunchActions preLaunchActions = new PreLaunchActions();

    /** True when the handler runs; otherwise logs that the action is saved for the launch. */
    public boolean checkHandler(String action) {
        if (handler == null) {
            AdjustLogging.getLogger().warn("Adjust not initialized, but %s saved for launch", action);
            return false;
        }
        return true;
    }

    /** True when the handler runs; otherwise logs that the SDK isn't initialized. */
    public boolean hasHandler() {
        if (handler == null) {
            AdjustLogging.getLogger().error("Adjust not initialized correctly");
            return false;
        }
        return true;
    }

    /** An action queued before the handler exists, run on it when it is created. */
    public interface PreLaunchAction {
        void run(AdjustActivityHandler handler);
    }

    /** The actions queued before the launch, in order. */
    public static class PreLaunchActions {
        public final List<PreLaunchAction> actions = new ArrayList<>();
    }
}
