// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package values;

/** A value with a text form. */
public interface FormattableValue {
    String describe();
}
