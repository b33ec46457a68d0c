// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package av;

/** Compares two text overflow modes (Clip = 1, Ellipsis = 2, Visible = 3). */
public final class ModeUtils {
    private ModeUtils() {
    }

    public static boolean isSame(int first, int second) {
        return first == second;
    }
}
