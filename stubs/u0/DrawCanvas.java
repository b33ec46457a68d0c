// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package u0;

import t0.Bounds;

/** The canvas that text paints on. */
public interface DrawCanvas {
    void save();

    void restore();

    void translate(float dx, float dy);

    /** Clips to the rectangle; op 1 intersects. */
    void clipRect(Bounds bounds, int op);
}
