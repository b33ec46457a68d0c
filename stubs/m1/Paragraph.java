// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

import u0.DrawCanvas;
import u0.DropShadow;
import v1.DecorationStyle;

/** One laid-out paragraph. */
public interface Paragraph {
    float getHeight();

    void paint(DrawCanvas canvas, long color, DropShadow shadow, DecorationStyle decoration);
}
