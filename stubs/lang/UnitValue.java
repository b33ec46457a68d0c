// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package lang;

/** The single "no value" value. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
