package app.holder;

import model.Payload;

/**
 * Holds a payload; the reference is final.
 */
public class HolderY {

   public final Payload value;

   public HolderY(Payload value) {
      this.value = value;
   }
}
