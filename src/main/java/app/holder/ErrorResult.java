/*
 * Pairs a long id with an optional backend Error; the one-argument constructor leaves error null.
 */
package app.holder;

import com.soltator.restmanager.jsonModels.Error;

public class ErrorResult {
   public final Error error;
   public final long id;

   public ErrorResult(long id) {
      this.error = null;
      this.id = id;
   }

   public ErrorResult(long id, Error error) {
      this.id = id;
      this.error = error;
   }
}
