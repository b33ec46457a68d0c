// Stand-in for Jetpack Compose UI text/graphics internals (androidx.compose is not served by Maven Central). Only the
// members that app.util.AppUtils.drawContent (painting a laid-out text) uses.
package m1;

/** A paragraph of a multi-paragraph layout. */
public final class ParagraphEntry {
    public final Paragraph paragraph;

    public ParagraphEntry(Paragraph paragraph) {
        this.paragraph = paragraph;
    }
}
