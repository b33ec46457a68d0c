// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package u0;

/** A text shadow: colour, offset (packed) and blur radius. */
public final class DropShadow {
    public final long color;
    public final long offset;
    public final float blurRadius;

    public DropShadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }
}
