/*
 * Wraps one string in a public field callers can change.
 */
package app.holder;

public class MutableString {
   public String value;

   public MutableString(String value) {
      this.value = value;
   }
}
