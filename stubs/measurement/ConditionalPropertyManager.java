// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

/** Manages conditional user properties for the measurement host. */
public class ConditionalPropertyManager {
    public final AppMeasurementHost host;
    public boolean initialized = true;

    public ConditionalPropertyManager(AppMeasurementHost host) {
        this.host = host;
    }

    /** Checks that the caller runs on the worker thread; the stand-in has no other. */
    public void checkThread() {
    }

    public void checkInit() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
