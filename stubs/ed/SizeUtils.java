// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package ed;

/** A float size packed in a long: the width's bits in the high 32 bits, the height's in the low 32 bits. */
public final class SizeUtils {
    private SizeUtils() {
    }

    public static long pack(float width, float height) {
        return (((long) Float.floatToIntBits(width)) << 32) | (Float.floatToIntBits(height) & 0xffffffffL);
    }

    public static float width(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float height(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }
}
