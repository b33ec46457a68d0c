/*
 * Immutable pairing of a long id with a boolean flag.
 */
package app.holder;

public class LongFlag {
   public final boolean flag;
   public final long id;

   public LongFlag(long id, boolean flag) {
      this.id = id;
      this.flag = flag;
   }
}
