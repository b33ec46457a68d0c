/*
 * After each edit, keeps the save menu item in step with the price field. A non-empty price
 * enables it with a Save or Add title, chosen by edit mode. An empty price disables it, unless the
 * screen came from the scanned source, where it stays enabled and is titled Skip.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.AddPriceActivity;

import soltator.web.app.R;

public class AddPriceTextWatcher implements TextWatcher {
    public final AddPriceActivity activity;

    public AddPriceTextWatcher(AddPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (this.activity.saveMenuItem != null) {
            if (!TextUtils.isEmpty(this.activity.priceInput.getText().toString())) {
                this.activity.saveMenuItem.setEnabled(true);
                this.activity.saveMenuItem.setTitle(this.activity.isEditMode ? R.string.save : R.string.add);
            } else {
                this.activity.saveMenuItem.setEnabled(false);
                this.activity.saveMenuItem.setTitle(this.activity.isEditMode ? R.string.save : R.string.add);
                // The emptiness check runs before the case-insensitive compare, so a null or empty
                // source never reaches the Skip branch.
                if (!TextUtils.isEmpty(this.activity.source) && "ScannedAtActivity".equalsIgnoreCase(this.activity.source)) {
                    this.activity.saveMenuItem.setEnabled(true);
                    this.activity.saveMenuItem.setTitle(R.string.skip);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
