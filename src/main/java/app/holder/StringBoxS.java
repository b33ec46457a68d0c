/*
 * Wraps a single string in a final field.
 */
package app.holder;

public class StringBoxS {
   public final String value;

   public StringBoxS(String str) {
      this.value = str;
   }
}
