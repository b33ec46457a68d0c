/*
 * Wraps a single int value in a final field.
 */
package app.holder;

public class IntBoxR {
   public final int value;

   public IntBoxR(int i) {
      this.value = i;
   }
}
