// Stand-in for the measurement service inside Google Analytics for Firebase
// (play-services-measurement), under the renamed names that the app calls. Nothing is uploaded:
// what the service is given stays in memory.
package measurement;

/** The measurement service's constants. */
public final class MeasurementConstants {
    /** The origin of conditional user properties set by the app itself. */
    public static final String DEFAULT = "app";
}
