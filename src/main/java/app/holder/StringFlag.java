/*
 * Immutable pairing of a string value with a boolean flag.
 */
package app.holder;

public class StringFlag {
   public final boolean flag;
   public final String value;

   public StringFlag(String value, boolean flag) {
      this.value = value;
      this.flag = flag;
   }
}
