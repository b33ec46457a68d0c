// Stand-in for Firebase Crashlytics' session reporting coordinator (crash reports go from disk to
// the transport), under the renamed name that the app's merged callback casts to. No report is
// ever sent: the coordinator holds nothing.
package fa;

/** The coordinator that hands finished crash reports to the transport. */
public class k0_2 {
}
