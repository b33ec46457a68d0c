/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBox {
   public final long value;

   public LongBox(long value) {
      this.value = value;
   }
}
