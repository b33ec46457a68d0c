// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package androidx.compose.ui.platform;

import functions.UnaryFunction;
import lang.UnitValue;

/** Inspector helpers: a_6 describes nothing. */
public final class l0_2 {
    public static final UnaryFunction<m0_2, UnitValue> a_6 = info -> UnitValue.INSTANCE;

    private l0_2() {
    }
}
