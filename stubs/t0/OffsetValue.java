// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package t0;

/** A float x/y offset packed in a long (x's bits high, y's bits low). */
public final class OffsetValue {
    public static final Companion Companion = new Companion();
    /** The offset (0, 0). */
    public static final long ORIGIN = 0L;

    private OffsetValue() {
    }

    public static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    /** Kotlin companion object of the offset class. */
    public static final class Companion {
        private Companion() {
        }
    }
}
