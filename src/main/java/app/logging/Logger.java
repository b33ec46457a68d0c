package app.logging;

import android.util.Log;

import javax.inject.Inject;

import logging.LogConfig;

/**
 * An injectable logger writing to logcat, filtered by {@link LogConfig#minLevel}.
 */
public class Logger {
    @Inject
    public Logger() {
    }

    public boolean isLoggable(int priority) {
        return LogConfig.isLoggable(priority);
    }

    public void d(String tag, String text) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, String.valueOf(text));
        }
    }
}
