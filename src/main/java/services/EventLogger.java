package services;

import android.app.Application;

import com.soltator.CoreApplication;

import crash.CrashReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the app's lifecycle events (app launch, club subscription...): counts each event for this
 * process and leaves it in the crash reports; a census trigger checks whether the user is invited
 * to a census (CensusHandler).
 */
public class EventLogger {
    public static EventLogger instance;

    /** The application of the process the counts belong to. */
    public final Application application;
    public final Map<Enum<?>, Integer> counts = new HashMap<>();

    public EventLogger(Application application) {
        this.application = application;
    }

    /** The logger of this process: a new application object starts a new count. */
    public static synchronized EventLogger getInstance() {
        if (instance == null || instance.application != CoreApplication.instance) {
            instance = new EventLogger(CoreApplication.instance);
        }
        return instance;
    }

    public void logEvent(Enum<?> event) {
        synchronized (counts) {
            Integer count = counts.get(event);
            counts.put(event, count == null ? 1 : count + 1);
        }
        CrashReporter.getInstance().eventLogger.logEvent("App event", event.name());
        if (event instanceof types.CensusTrigger) {
            util.CensusHandler.check((types.CensusTrigger) event);
        }
    }

    /** How many times the event was logged in this process. */
    public int getCount(Enum<?> event) {
        synchronized (counts) {
            Integer count = counts.get(event);
            return count == null ? 0 : count;
        }
    }
}
