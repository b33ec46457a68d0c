/*
 * The constructor parses primaryFormat into slots once, and afterTextChanged reformats the whole
 * text through format on each edit. onTextChanged records whether the user's edit shrank the text,
 * and format reads that to decide on trailing fixed characters. Each of the three text callbacks
 * is forwarded to listener. Of the stored settings, this code reads only primaryFormat,
 * autocomplete, field and listener.
 */
package mask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats what is typed into an EditText by a mask: "[0]" takes a digit, "[_]" any character,
 * anything else is written by the watcher itself (e.g. "[0][0][0]-[0][0]" turns "12345" into
 * "123-45"). Also the field's focus listener: on focus an empty field shows the mask's leading
 * fixed characters (autocomplete).
 */
public class MaskFormattingWatcher implements TextWatcher, View.OnFocusChangeListener {
    public final String primaryFormat;
    public final List<?> affineFormats;
    public final List<?> customNotations;
    public final int affinityStrategy;
    public final boolean autocomplete;
    public final boolean autoskip;
    public final EditText field;
    public final TextWatcher listener;
    public final Object valueListener;
    public final boolean rightToLeft;

    /** The mask as slots: DIGIT, ANY or a fixed character. */
    private final List<Object> slots = new ArrayList<>();
    /**
     * Identity markers compared with ==, so no mask character can be mistaken for a slot kind.
     */
    private static final Object DIGIT = new Object();
    private static final Object ANY = new Object();
    /**
     * True while afterTextChanged writes back; that write fires this watcher's callbacks again,
     * and they must neither reformat nor change deleting.
     */
    private boolean formatting;
    /**
     * Whether the latest user edit removed more characters than it added.
     */
    private boolean deleting;

    public MaskFormattingWatcher(String primaryFormat, List<?> affineFormats, List<?> customNotations, int affinityStrategy,
                                 boolean autocomplete, boolean autoskip, EditText field, TextWatcher listener,
                                 Object valueListener, boolean rightToLeft, int defaults) {
        this.primaryFormat = primaryFormat;
        this.affineFormats = affineFormats;
        this.customNotations = customNotations;
        this.affinityStrategy = affinityStrategy;
        this.autocomplete = autocomplete;
        this.autoskip = autoskip;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
        this.rightToLeft = rightToLeft;
        parse(primaryFormat);
    }

    /**
     * A "[0]" or "[_]" becomes one slot and skips three characters, and any other character is a
     * fixed slot, so "+[0]" gives '+', DIGIT.
     */
    private void parse(String format) {
        int i = 0;
        while (i < format.length()) {
            if (format.startsWith("[0]", i)) {
                slots.add(DIGIT);
                i += 3;
            } else if (format.startsWith("[_]", i)) {
                slots.add(ANY);
                i += 3;
            } else {
                slots.add(format.charAt(i));
                i++;
            }
        }
    }

    /** The input formatted by the mask; characters that fit no slot are dropped. */
    public String format(CharSequence input) {
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Drops typed mask separators that are not letters or digits, so reformatting "123-45"
            // sees the raw "12345".
            if (!slots.contains(c) || Character.isLetterOrDigit(c)) {
                raw.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        int r = 0;
        for (Object slot : slots) {
            if (slot == DIGIT || slot == ANY) {
                // A DIGIT slot skips non-digits until a digit, while an ANY slot takes the next
                // character as is.
                while (r < raw.length() && slot == DIGIT && !Character.isDigit(raw.charAt(r))) {
                    r++;
                }
                if (r >= raw.length()) {
                    break;
                }
                out.append(raw.charAt(r++));
            } else {
                // Past the input, a fixed character is still written when autocomplete is on, the
                // user is not deleting and output precedes it: with "[0][0][0]-[0][0]", typing
                // "123" gives "123-", but deleting the dash leaves "123" instead of restoring it.
                if (r >= raw.length() && !(autocomplete && !deleting && out.length() > 0)) {
                    break;
                }
                // A typed fixed letter or digit survives the filter above and is consumed here so
                // it does not also fill the next slot.
                if (r < raw.length() && raw.charAt(r) == (Character) slot) {
                    r++;
                }
                out.append((char) (Character) slot);
            }
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting) {
            // Skipped during the watcher's own replace so that write does not overwrite the user's
            // edit direction.
            deleting = count < before;
        }
        if (listener != null) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String formatted = format(s);
        // Writing only when the text differs avoids a needless replace, and the flag makes the
        // re-entered afterTextChanged return early, so listener sees the final text once.
        if (!formatted.contentEquals(s)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        if (listener != null) {
            listener.afterTextChanged(s);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Collects the fixed characters before the first input slot, such as "+" for "+[0][0]",
        // and puts the cursor after them.
        if (hasFocus && autocomplete && field.getText().length() == 0) {
            StringBuilder prefix = new StringBuilder();
            for (Object slot : slots) {
                if (slot == DIGIT || slot == ANY) {
                    break;
                }
                prefix.append((char) (Character) slot);
            }
            if (prefix.length() > 0) {
                field.setText(prefix);
                field.setSelection(prefix.length());
            }
        }
    }
}
