/*
 * Wraps a single int value in a field callers can change.
 */
package app.holder;

public class IntHolderI {
   public int value;

   public IntHolderI(int value) {
      this.value = value;
   }
}
