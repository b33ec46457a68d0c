/*
 * Wraps a single string in a final field.
 */
package app.holder;

public class StringBoxV {
   public final String value;

   public StringBoxV(String str) {
      this.value = str;
   }
}
