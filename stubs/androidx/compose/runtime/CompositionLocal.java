// Stand-in for Jetpack Compose runtime's androidx.compose.runtime.CompositionLocal (Compose is not on the class path).
package androidx.compose.runtime;

/**
 * A key for a value that a screen hands down its tree of elements; named for messages.
 */
public class CompositionLocal<T> {
    public final String name;

    public CompositionLocal(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CompositionLocal(" + name + ")";
    }
}
