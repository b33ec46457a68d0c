package crash;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's crash reporting: log messages, caught exceptions and tracked user actions go into the
 * crash reports (Crashlytics).
 */
public class CrashReporter {
    public static CrashReporter instance;

    public final ActionLog eventLogger = new ActionLog();

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public void recordException(Throwable throwable) {
        Log.e("CrashReporter", "Recorded exception", throwable);
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /** Leaves each tracked user action in the crash reports as a "category: action" line. */
    public static class ActionLog {
        public void logEvent(String category, String action) {
            FirebaseCrashlytics.getInstance().log(category + ": " + action);
        }
    }
}
