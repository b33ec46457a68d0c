// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

import u0.DropShadow;
import v1.DecorationStyle;

/** The paint-time parts of a text style. */
public final class TextStyleSpec {
    public final long color;
    public final DropShadow shadow;
    public final DecorationStyle decoration;

    public TextStyleSpec(long color, DropShadow shadow, DecorationStyle decoration) {
        this.color = color;
        this.shadow = shadow;
        this.decoration = decoration;
    }
}
