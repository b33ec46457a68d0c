// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package layout;

/** A measured size. */
public class MeasuredBox {
    public final int width;
    public final int height;

    public MeasuredBox(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
