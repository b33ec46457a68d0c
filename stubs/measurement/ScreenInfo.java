// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

/** The screen shown: when, its name and its class. */
public class ScreenInfo {
    public final long timestamp;
    public final String screenName;
    public final String className;

    public ScreenInfo(long timestamp, String screenName, String className) {
        this.timestamp = timestamp;
        this.screenName = screenName;
        this.className = className;
    }
}
