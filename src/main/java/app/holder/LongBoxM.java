/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class LongBoxM {
   public final long value;

   public LongBoxM(long value) {
      this.value = value;
   }
}
