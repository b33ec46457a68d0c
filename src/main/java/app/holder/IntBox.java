/*
 * Wraps a single int value in a final field.
 */
package app.holder;

public class IntBox {
   public final int value;

   public IntBox(int value) {
      this.value = value;
   }
}
