/*
 * Immutable pairing of a long id with a File.
 */
package app.holder;

import java.io.File;

public class LongFile {
   public final File file;
   public final long id;

   public LongFile(long id, File file) {
      this.id = id;
      this.file = file;
   }
}
