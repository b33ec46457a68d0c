/*
 * Immutable record of a File with two booleans, enabled and cached, passed in that order.
 */
package app.holder;

import java.io.File;

public class FileFlags {

   public final boolean cached;
   public final boolean enabled;
   public final File file;

   public FileFlags(File file, boolean enabled, boolean cached) {
      this.file = file;
      this.enabled = enabled;
      this.cached = cached;
   }
}
