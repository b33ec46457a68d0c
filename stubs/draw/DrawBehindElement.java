// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package draw;

import functions.UnaryFunction;

/** Draws behind the content (onDraw), with its inspector description. */
public class DrawBehindElement {
    public final UnaryFunction onDraw;
    public final UnaryFunction inspectorInfo;

    public DrawBehindElement(UnaryFunction onDraw, UnaryFunction inspectorInfo) {
        this.onDraw = onDraw;
        this.inspectorInfo = inspectorInfo;
    }
}
