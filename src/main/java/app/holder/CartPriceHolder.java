/*
 * Immutable bundle of a backend cart item, its checkout price and an int quantity; the constructor
 * takes the price before the quantity.
 */
package app.holder;

import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public class CartPriceHolder {
   public final CartItemBackend cartItem;
   public final int quantity;
   public final CheckoutPriceBackend price;

   public CartPriceHolder(CartItemBackend cartItem, CheckoutPriceBackend price, int quantity) {
      this.cartItem = cartItem;
      this.price = price;
      this.quantity = quantity;
   }
}
