// Stand-in for the Adjust attribution SDK (com.adjust.sdk), under the renamed names that the app
// calls. Nothing is sent: the handler keeps the session parameters and tracked events in memory.
package adjust;

import android.util.Log;

import java.util.Locale;

/** The SDK's logger, writing formatted messages to logcat under the tag "Adjust". */
public final class AdjustLogging {
    public static final AdjustLogging logger = new AdjustLogging();

    public static AdjustLogging getLogger() {
        return logger;
    }

    public void error(String format, Object... args) {
        Log.e("Adjust", String.format(Locale.US, format, args));
    }

    public void warn(String format, Object... args) {
        Log.w("Adjust", String.format(Locale.US, format, args));
    }
}
