/*
 * Wraps one final string; the no-argument constructor leaves it null.
 */
package app.holder;

public class StringBox {
   public final String value;

   public StringBox(String value) {
      this.value = value;
   }

   public StringBox() {
      this.value = null;
   }
}
