package logging;

import android.util.Log;

/**
 * Static logging to logcat for the app's background code, filtered by {@link LogConfig#minLevel}.
 */
public final class Logger {
    public static void debug(String tag, String format, Object arg) {
        if (LogConfig.isLoggable(Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }

    /** Marks in the verbose log that the code has reached this point. */
    public static void trace(String tag) {
        if (LogConfig.isLoggable(Log.VERBOSE)) {
            Log.v(tag, "trace");
        }
    }

    public static void warn(String tag, String format, Object arg) {
        if (LogConfig.isLoggable(Log.WARN)) {
            Log.w(tag, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable error) {
        if (LogConfig.isLoggable(Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    public static void error(Throwable error) {
        error("Logger", String.valueOf(error.getMessage()), error);
    }
}
