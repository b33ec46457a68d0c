/*
 * Wraps a single long value in a final field.
 */
package app.holder;

public class TimeBox {
   public final long value;

   public TimeBox(long value) {
      this.value = value;
   }
}
