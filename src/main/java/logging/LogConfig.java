package logging;

/**
 * The lowest android.util.Log priority that the app's loggers write; messages below it are
 * dropped. AnalyticsTracker raises it to ERROR.
 */
public final class LogConfig {
    public static int minLevel = android.util.Log.DEBUG;

    public static boolean isLoggable(int priority) {
        return priority >= minLevel;
    }
}
