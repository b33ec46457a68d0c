// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package v1;

/** Text decoration flags: underline 1, line-through 2. */
public final class DecorationStyle {
    public static final DecorationStyle NONE = new DecorationStyle(0);
    public final int mask;

    public DecorationStyle(int mask) {
        this.mask = mask;
    }
}
