// Stand-in for the Firebase SDK's component container (com.google.firebase.components.ComponentContainer),
// under the renamed name the app calls. It is only passed through to a factory.
package components;

/** What a component factory builds its instance from. */
public interface InstanceContainer {
}
