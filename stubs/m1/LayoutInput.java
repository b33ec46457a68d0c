// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

/** What a text was laid out with: its style and the overflow mode. */
public final class LayoutInput {
    public final TextStyleSpec style;
    public final int overflow;

    public LayoutInput(TextStyleSpec style, int overflow) {
        this.style = style;
        this.overflow = overflow;
    }
}
