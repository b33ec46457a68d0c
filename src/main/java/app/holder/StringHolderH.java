/*
 * Wraps a single string in a final field.
 */
package app.holder;

public class StringHolderH {
   public final String value;

   public StringHolderH(String value) {
      this.value = value;
   }
}
