// Stand-in for Jetpack Compose UI's androidx.compose.ui.unit.Velocity (Compose is not on the class path): called members only.
package androidx.compose.ui.unit;

/** An immutable 2D velocity in pixels per second; velocities add and subtract per axis. */
public final class Velocity {
    public static final Velocity Zero = new Velocity(0f, 0f);

    public final float x;
    public final float y;

    public Velocity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Velocity plus(Velocity other) {
        return new Velocity(x + other.x, y + other.y);
    }

    public Velocity minus(Velocity other) {
        return new Velocity(x - other.x, y - other.y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Velocity && ((Velocity) o).x == x && ((Velocity) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "Velocity(" + x + ", " + y + ")";
    }
}
