package textinput;

/**
 * The content of an editable text field: its text and its selection (a packed range, see
 * textrange.SelectionRanges).
 */
public class ShoppingCartFragment2 {
    public final AnnotatedString annotatedString;
    public final long selection;

    public ShoppingCartFragment2(String text, long selection) {
        this.annotatedString = new AnnotatedString(text);
        this.selection = selection;
    }

    /** The field's text. */
    public static class AnnotatedString {
        public final String text;

        public AnnotatedString(String text) {
            this.text = text;
        }
    }
}
