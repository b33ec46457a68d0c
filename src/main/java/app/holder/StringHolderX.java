/*
 * Wraps a single string in a field callers can change.
 */
package app.holder;

public class StringHolderX {
   public String value;

   public StringHolderX(String value) {
      this.value = value;
   }
}
