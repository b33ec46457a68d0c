// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package maps;

import java.util.Map;

/** Merges two maps into a new one (the second wins). */
public interface MapMerger {
    Map merge(Map first, Map second);
}
