// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package draw;

import functions.UnaryFunction;

/** Draws over the content (onDraw), with its inspector description. */
public class DrawFrontElement {
    public final UnaryFunction onDraw;
    public final UnaryFunction inspectorInfo;

    public DrawFrontElement(UnaryFunction onDraw, UnaryFunction inspectorInfo) {
        this.onDraw = onDraw;
        this.inspectorInfo = inspectorInfo;
    }
}
