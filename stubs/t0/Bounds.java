// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package t0;

/** A rectangle: left, top, right, bottom. */
public final class Bounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** The rectangle at the given offset with the given size (both packed). */
    public static Bounds of(long offset, long size) {
        float x = OffsetValue.x(offset);
        float y = OffsetValue.y(offset);
        return new Bounds(x, y, x + ed.SizeUtils.width(size), y + ed.SizeUtils.height(size));
    }
}
