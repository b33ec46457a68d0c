// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package text;

import values.FormattableValue;

/** The text of values. */
public final class ValueText {
    private ValueText() {
    }

    public static String describe(FormattableValue value) {
        return value == null ? "null" : value.describe();
    }
}
