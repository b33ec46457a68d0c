/*
 * Wraps a Throwable in a public field callers can reassign.
 */
package app.holder;

public class ThrowableHolder {
   public Throwable error;

   public ThrowableHolder(Throwable e) {
      this.error = e;
   }
}
