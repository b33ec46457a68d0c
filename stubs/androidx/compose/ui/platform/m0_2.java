// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package androidx.compose.ui.platform;

import java.util.LinkedHashMap;
import java.util.Map;

/** What an inspector shows of an element: its name and properties. */
public class m0_2 {
    public String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();
}
