package text;

/**
 * Base of the app's text helpers (com.soltator.views.TextUtils): the plain string checks that
 * callers use through it, as android.text.TextUtils does them.
 */
public class BaseTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return android.text.TextUtils.isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }
}
