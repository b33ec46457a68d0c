/*
 * Immutable pairing of a long id with a name string.
 */
package app.holder;

public class LongStringPair {

   public final long id;
   public final String name;

   public LongStringPair(long id, String name) {
      this.id = id;
      this.name = name;
   }
}
