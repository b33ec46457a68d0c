/*
 * Immutable pair of long values with a boolean flag, all set at construction.
 */
package app.holder;

public class LongPairFlagY {
   public final boolean flag;
   public final long first;
   public final long second;

   public LongPairFlagY(long first, long second, boolean flag) {
      this.first = first;
      this.flag = flag;
      this.second = second;
   }
}
