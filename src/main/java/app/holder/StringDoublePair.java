/*
 * Immutable pairing of a name string with a double amount.
 */
package app.holder;

public class StringDoublePair {
   public final double amount;
   public final String name;

   public StringDoublePair(String name, double amount) {
      this.name = name;
      this.amount = amount;
   }
}
