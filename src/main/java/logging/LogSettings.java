package logging;

/**
 * Logging settings of the helpers. A test or debug build may set {@link #instance} with
 * throwOnWarning to turn warnings into exceptions; which priorities are written follows
 * {@link LogConfig}.
 */
public class LogSettings {
    /** The settings in force, or null for the defaults. */
    public static LogSettings instance;

    private static final LogSettings DEFAULTS = new LogSettings();

    public boolean throwOnWarning;

    /** The settings in force: {@link #instance}, or the defaults when none is set. */
    public static LogSettings current() {
        LogSettings settings = instance;
        return settings != null ? settings : DEFAULTS;
    }

    /** Whether a message of this android.util.Log priority is written. */
    public boolean isLoggable(int priority) {
        return LogConfig.isLoggable(priority);
    }
}
