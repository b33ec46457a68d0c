/*
 * A touch hides the address clear button and shows the name clear button only when the shop name
 * has non-blank text, mirroring the address text watcher.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddOnlineShopTouchListener implements View.OnTouchListener {
    public final AddOnlineShopActivity activity;

    public AddOnlineShopTouchListener(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.addressClearButton.setVisibility(View.GONE);
        // The name is trimmed, so a name of only spaces counts as empty and keeps the clear button
        // hidden.
        if (activity.nameEdit.getText().toString().trim().length() > 0) {
            activity.nameClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.nameClearButton.setVisibility(View.GONE);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
