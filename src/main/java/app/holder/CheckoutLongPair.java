/*
 * Immutable pairing of a long id with a backend checkout price.
 */
package app.holder;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class CheckoutLongPair {
   public final long id;
   public final CheckoutPriceBackend price;

   public CheckoutLongPair(long id, CheckoutPriceBackend price) {
      this.id = id;
      this.price = price;
   }
}
