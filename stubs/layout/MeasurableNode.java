// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package layout;

/** A child to measure, with the data its parent layout attached to it. */
public interface MeasurableNode {
    Object getParentData();
}
