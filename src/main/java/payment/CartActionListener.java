package payment;

import com.soltator.fragments.QuantityPickerFragment;

/** A screen that adds what the quantity picker chose to the cart (the picker's host activity). */
public interface CartActionListener {
    void addToCart(QuantityPickerFragment.QuantityPickerArgs args);
}
