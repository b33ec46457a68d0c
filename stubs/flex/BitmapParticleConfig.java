// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package flex;

import functions.ArrangementFunction;
import layout.LayoutPolicy;

/** The layout policy of a row or column: orientation, spacing, cross-axis size and alignment. */
public class BitmapParticleConfig implements LayoutPolicy {
    public final int orientation;
    public final float spacing;
    public final int crossAxisSize;
    public final ArrangementFunction arrangement;
    public final CrossAlignment crossAxisAlignment;

    public BitmapParticleConfig(int orientation, float spacing, int crossAxisSize, ArrangementFunction arrangement, CrossAlignment crossAxisAlignment) {
        this.orientation = orientation;
        this.spacing = spacing;
        this.crossAxisSize = crossAxisSize;
        this.arrangement = arrangement;
        this.crossAxisAlignment = crossAxisAlignment;
    }
}
