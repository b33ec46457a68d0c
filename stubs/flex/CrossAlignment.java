// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package flex;

/** Where children sit across a row or column. */
public interface CrossAlignment {
    int align(int size, int space);
}
