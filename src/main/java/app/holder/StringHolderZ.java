/*
 * Wraps one final string, taken from the first constructor argument.
 */
package app.holder;

public class StringHolderZ {
   public final String value;

   public StringHolderZ(String value) {
      this.value = value;
   }

   public StringHolderZ(String tag, String apiVintageId) {
      this.value = tag;
   }
}
