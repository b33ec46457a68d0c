/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBoxW {
   public final long value;

   public LongBoxW(long value) {
      this.value = value;
   }
}
