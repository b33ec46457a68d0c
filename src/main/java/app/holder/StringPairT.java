/*
 * Immutable pair of two strings.
 */
package app.holder;

public class StringPairT {
   public final String first;
   public final String second;

   public StringPairT(String str, String str2) {
      this.first = str;
      this.second = str2;
   }
}
