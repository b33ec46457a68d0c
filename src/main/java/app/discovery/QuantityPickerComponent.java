/*
 * Declares the injection method that receives the quantity picker bottom sheet fragment.
 */
package app.discovery;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public interface QuantityPickerComponent {
    void injectQuantityPicker(QuantityPickerBottomSheetDialogFragment fragment);
}
