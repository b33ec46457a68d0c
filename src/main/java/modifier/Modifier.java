package modifier;

/**
 * An immutable chain of drawing settings for an element on screen. Each call returns a longer
 * chain and leaves the receiver as it was; {@code new Modifier()} is the empty chain.
 */
public class Modifier {
    /** The chain that this link extends (null for the empty chain). */
    public final Modifier outer;
    /** Opacity of this link's layer, 0 (invisible) to 1 (opaque). */
    public final float alpha;
    /** Whether this link's layer clips its content to its bounds. */
    public final boolean clip;

    public Modifier() {
        this(null, 1.0f, false);
    }

    private Modifier(Modifier outer, float alpha, boolean clip) {
        this.outer = outer;
        this.alpha = alpha;
        this.clip = clip;
    }

    /** This chain followed by a layer drawn with the given opacity, clipped when {@code clip} is set. */
    public Modifier graphicsLayer(float alpha, boolean clip) {
        return new Modifier(this, alpha, clip);
    }
}
