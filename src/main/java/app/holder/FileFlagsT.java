/*
 * Immutable record of a File with two booleans, enabled and cached, passed in that order.
 */
package app.holder;

import java.io.File;

public class FileFlagsT {
   public final boolean enabled;
   public final File file;
   public final boolean cached;

   public FileFlagsT(File file2, boolean enabled, boolean cached) {
      this.file = file2;
      this.enabled = enabled;
      this.cached = cached;
   }
}
