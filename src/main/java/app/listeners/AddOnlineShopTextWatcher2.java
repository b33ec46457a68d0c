/*
 * Reacts to edits in the shop-address field by hiding the name field's clear button and showing
 * the address clear button only while the address holds text. It reads and writes the activity's
 * views through public fields, so those views must exist before the first edit arrives.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTextWatcher2 implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTextWatcher2(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.nameClearButton.setVisibility(View.GONE);
        // Length is checked on the raw text, so an address of only spaces still shows the clear
        // button.
        if (activity.addressEdit.getText().toString().length() > 0) {
            activity.addressClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addressClearButton.setVisibility(View.GONE);
        }
    }
}
