// Stand-in for Jetpack Compose UI's androidx.compose.ui.geometry.Offset (Compose is not on the class path): called members only.
package androidx.compose.ui.geometry;

/** An immutable 2D offset in pixels; offsets add and subtract per axis. */
public final class Offset {
    public static final Offset Zero = new Offset(0f, 0f);

    public final float x;
    public final float y;

    public Offset(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Offset plus(Offset other) {
        return new Offset(x + other.x, y + other.y);
    }

    public Offset minus(Offset other) {
        return new Offset(x - other.x, y - other.y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Offset && ((Offset) o).x == x && ((Offset) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "Offset(" + x + ", " + y + ")";
    }
}
