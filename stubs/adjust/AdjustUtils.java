// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's helpers: its background thread and the parameter check. */
public final class AdjustUtils {
    public static final ExecutorService background = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    /** A parameter needs a non-empty value; a missing or empty one is logged and refused. */
    public static boolean isValidParameter(String attribute, String attributeType, String parameterName) {
        if (attribute == null) {
            AdjustLogging.getLogger().error("%s parameter %s is missing", parameterName, attributeType);
            return false;
        }
        if (attribute.equals("")) {
            AdjustLogging.getLogger().error("%s parameter %s is empty", parameterName, attributeType);
            return false;
        }
        return true;
    }
}
