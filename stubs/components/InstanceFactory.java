// Stand-in for the Firebase SDK's component factory (com.google.firebase.components.ComponentFactory),
// under the renamed name the app calls.
package components;

/** Builds one component instance from the container. */
public interface InstanceFactory {
    Object create(InstanceContainer container);
}
