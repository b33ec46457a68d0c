/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBoxK {
   public final long value;

   public LongBoxK(long value) {
      this.value = value;
   }
}
