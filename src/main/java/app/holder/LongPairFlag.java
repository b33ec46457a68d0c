/*
 * Immutable pair of long values taken from the first two constructor arguments.
 */
package app.holder;

public class LongPairFlag {
   public final long first;
   public final long second;

   public LongPairFlag(long first, long second, boolean ignore) {
      this.first = first;
      this.second = second;
   }
}
