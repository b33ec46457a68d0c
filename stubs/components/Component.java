// Stand-in for the Crashlytics native component that the Firebase SDK delivers late
// (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent), under the renamed name the app calls.
package components;

/** A component that arrives after start-up through a deferred provider. */
public interface Component {
}
