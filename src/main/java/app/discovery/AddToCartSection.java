package app.discovery;

import com.soltator.fragments.QuantityPickerFragment;

/**
 * The add-to-cart part of a price picker: its quantity picker, and the click that adds the
 * picked bottles (resumed after the age check, ActionDialogListener kind 3).
 */
public class AddToCartSection {
    public final QuantityPickerFragment quantityPicker;

    public AddToCartSection(QuantityPickerFragment quantityPicker) {
        this.quantityPicker = quantityPicker;
    }

    /** Adds the picked bottles to the cart. */
    public static class AddToCartClickListener {
        public final AddToCartSection owner;

        public AddToCartClickListener(AddToCartSection owner) {
            this.owner = owner;
        }

        public void addToCart(boolean fromZipCode) {
            QuantityPickerFragment.submitAddToCart(owner.quantityPicker, fromZipCode);
        }
    }
}
