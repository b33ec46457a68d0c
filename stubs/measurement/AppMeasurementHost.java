// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory. The SDK's own parcel types (conditional property,
// event) are not available, so they are held as plain objects.
package measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The measurement host: its context, state, log, event store and conditional properties. */
public class AppMeasurementHost {
    public final Context context;
    public final String appId;
    public boolean enabled = true;
    public final Logs logs = new Logs();
    public final EventStore eventStore = new EventStore();
    public final PropertyReader executor = new PropertyReader(eventStore);

    public AppMeasurementHost(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The service log. */
    public Logs zzay() {
        return logs;
    }

    public AppMeasurementHost getMeasurement() {
        return this;
    }

    public EventStore getEventStore() {
        return eventStore;
    }

    public AppMeasurementHost getConfig() {
        return this;
    }

    public String getAppId() {
        return appId;
    }

    /** Builds the event that is logged when a conditional property expires. */
    public Object createEvent(String appId, String name, Bundle params, String origin, long timestamp,
            boolean checkName, boolean checkParams) {
        if (checkName && (name == null || name.isEmpty())) {
            throw new IllegalArgumentException("Invalid conditional property event name");
        }
        if (name == null) {
            return null;
        }
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putBundle("params", params);
        event.putString("origin", origin);
        event.putLong("timestamp", timestamp);
        return event;
    }

    /** The service log, by level. */
    public static class Logs {
        public final Level notice = new Level(Log.INFO);
        public final Level failures = new Level(Log.ERROR);
    }

    /** One level of the service log, written to logcat under "FA". */
    public static class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithException(String message, Throwable error) {
            Log.println(priority, "FA", message + ": " + error);
        }
    }

    /** The stored conditional user properties. */
    public static class EventStore {
        public final List<Object> conditionalProperties = Collections.synchronizedList(new ArrayList<Object>());

        public void insert(Object property) {
            conditionalProperties.add(property);
        }
    }

    /** Reads the stored conditional user properties. */
    public static class PropertyReader {
        public final EventStore store;

        public PropertyReader(EventStore store) {
            this.store = store;
        }

        public List<Object> execute(String appId, String origin) {
            synchronized (store.conditionalProperties) {
                return new ArrayList<>(store.conditionalProperties);
            }
        }
    }
}
