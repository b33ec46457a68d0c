// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package functions;

/** Places children along a row or column: the positions for the sizes in the total size. */
public interface ArrangementFunction {
    void arrange(int totalSize, int[] sizes, int[] outPositions);
}
