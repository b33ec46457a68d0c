// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package convert;

/** Turns a value into its text. */
public interface ValueFormatter {
    String format(Object value);
}
