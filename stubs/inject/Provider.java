// Stand-in for the Firebase SDK's provider (com.google.firebase.inject.Provider), under the renamed name the app calls.
package inject;

/** Gives an instance. */
public interface Provider {
    Object get();
}
