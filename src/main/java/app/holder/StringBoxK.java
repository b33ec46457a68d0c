/*
 * Wraps a single string in a final field.
 */
package app.holder;

public class StringBoxK {
   public final String value;

   public StringBoxK(String value) {
      this.value = value;
   }
}
