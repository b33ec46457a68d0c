// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

/** Sends the current screen to the measurement service and counts what was sent. */
public class ScreenTracker {
    public final AppMeasurementHost host;
    public ScreenClient client;
    public int sentCount;

    public ScreenTracker(AppMeasurementHost host) {
        this.host = host;
    }

    public synchronized void onSent() {
        sentCount++;
    }
}
