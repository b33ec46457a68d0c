package strings;

import android.widget.TextView;

/**
 * Text helpers for input fields.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** The field's text without leading and trailing blanks ("" for none). */
    public static String textOf(TextView view) {
        CharSequence text = view.getText();
        return text != null ? text.toString().trim() : "";
    }
}
