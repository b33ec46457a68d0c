/*
 * Wraps a single long value in a field callers can change.
 */
package app.holder;

public class LongBoxU {

   public long value;

   public LongBoxU(long orgTagId) {
      this.value = orgTagId;
   }
}
