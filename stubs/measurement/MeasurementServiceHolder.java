// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

/** Holds the measurement service. */
public class MeasurementServiceHolder {
    public final AppMeasurement service = new AppMeasurement();
}
