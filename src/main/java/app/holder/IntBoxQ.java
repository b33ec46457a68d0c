/*
 * Wraps a single int value in a field callers can change.
 */
package app.holder;

public class IntBoxQ {
   public int value;

   public IntBoxQ(int value) {
      this.value = value;
   }
}
