// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no registry
// here serves; renamed internals keep the names that the app calls. Nothing is sent: traces and
// metrics stay in memory.
package perflog;

import android.util.Log;

/** The SDK's logger (AndroidLogger), writing to logcat under "FirebasePerformance". */
public final class PerfLogger {
    public static final PerfLogger instance = new PerfLogger();

    public static PerfLogger getInstance() {
        return instance;
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
