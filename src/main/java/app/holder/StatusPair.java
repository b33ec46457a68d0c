/*
 * Immutable pairing of a text string with a Status value.
 */
package app.holder;

import com.soltator.jsonModels.Status;

public class StatusPair {
   public final Status status;
   public final String text;

   public StatusPair(String text, Status status) {
      this.text = text;
      this.status = status;
   }
}
