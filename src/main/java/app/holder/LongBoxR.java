/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBoxR {
   public final long value;

   public LongBoxR(long j) {
      this.value = j;
   }
}
