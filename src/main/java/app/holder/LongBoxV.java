/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBoxV {
   public final long value;

   public LongBoxV(long value) {
      this.value = value;
   }
}
