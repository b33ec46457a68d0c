// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package androidx.compose.ui.platform;

import android.content.res.Configuration;

import androidx.compose.runtime.CompositionLocal;

/** Android's composition locals: a_6 is the current Configuration (LocalConfiguration). */
public final class o_2 {
    public static final CompositionLocal<Configuration> a_6 = new CompositionLocal<>("LocalConfiguration");

    private o_2() {
    }
}
