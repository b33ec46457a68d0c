// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the case library: DEFAULT stands for "never seen" (the epoch).
 */
public final class Dates {
    public static final Date DEFAULT = new Date(0L);

    private Dates() {
    }

    /** A date as the support site writes it ("2021-05-01T10:00:00.000+0000"), or null. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
