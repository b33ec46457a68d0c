// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package w1;

/** A whole-pixel size packed in a long: width in the high 32 bits, height in the low 32 bits. */
public final class PhotoMode {
    private PhotoMode() {
    }

    public static long pack(int width, int height) {
        return (((long) width) << 32) | (height & 0xffffffffL);
    }

    public static int width(long packed) {
        return (int) (packed >> 32);
    }

    public static int height(long packed) {
        return (int) (packed & 0xffffffffL);
    }
}
