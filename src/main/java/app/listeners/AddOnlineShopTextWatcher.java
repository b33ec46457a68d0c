/*
 * Keeps an add-shop form's controls in step with its name field. After every edit this watcher
 * sees, it hides the address clear button. It then enables the add menu item and shows the name
 * clear button when the name has non-blank text, and otherwise disables the item and hides the
 * button.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTextWatcher implements TextWatcher {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTextWatcher(AddOnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The address clear button is hidden on every edit, whatever the current text is.
        activity.addressClearButton.setVisibility(View.GONE);

        // If the user types anything in the field the button is enabled
        if (activity.nameEdit.getText().toString().trim().length() > 0)  {
            activity.addMenuItem.setEnabled(true);
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addMenuItem.setEnabled(false);
            activity.nameClearButton.setVisibility(View.GONE);
        }
    }
}
