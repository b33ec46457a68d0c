// Stand-in for the Firebase SDK's proxy of a late component
// (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy), under the renamed name the app calls.
package components;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the component once its deferred provider delivers it. */
public class DeferredComponentProxy {
    public final AtomicReference<Component> delegate = new AtomicReference<>();
}
