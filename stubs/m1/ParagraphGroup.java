// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

import java.util.List;

/** The paragraphs of a text, laid out one under the other. */
public final class ParagraphGroup {
    public final List<ParagraphEntry> entries;
    public final float width;
    public final float height;
    public final boolean exceededMaxLines;

    public ParagraphGroup(List<ParagraphEntry> entries, float width, float height, boolean exceededMaxLines) {
        this.entries = entries;
        this.width = width;
        this.height = height;
        this.exceededMaxLines = exceededMaxLines;
    }
}
