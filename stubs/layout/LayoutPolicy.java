// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package layout;

/** How a layout measures and places its children. */
public interface LayoutPolicy {
}
