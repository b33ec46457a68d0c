// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

/** A text layout: its input, its paragraphs and the size it was given (w1.PhotoMode packing). */
public final class LayoutResult {
    public final LayoutInput input;
    public final ParagraphGroup paragraphGroup;
    public final long size;

    public LayoutResult(LayoutInput input, ParagraphGroup paragraphGroup, long size) {
        this.input = input;
        this.paragraphGroup = paragraphGroup;
        this.size = size;
    }
}
