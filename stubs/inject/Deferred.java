// Stand-in for the Firebase SDK's deferred dependency (com.google.firebase.inject.Deferred), under the renamed
// name the app calls.
package inject;

/** A dependency that may become available after start-up. */
public interface Deferred {

    /** Told once the dependency's provider is available. */
    interface Handler {
        void onChanged(Provider provider);
    }
}
