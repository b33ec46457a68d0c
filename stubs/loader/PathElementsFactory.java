// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
// (multidex class loader internals)
package loader;

import java.io.File;
import java.util.ArrayList;

/** Makes a class loader's path elements for dex files. */
public interface PathElementsFactory {
    Object[] makePathElements(Object target, ArrayList files, File directory, ArrayList results);
}
