/*
 * Touch listener for the add-online-shop screen that adjusts the two clear buttons whenever the
 * address field is touched.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.AddOnlineShopActivity;

public class AddShopTouchListener implements View.OnTouchListener {

    public final AddOnlineShopActivity activity;

    public AddShopTouchListener(AddOnlineShopActivity addOnlineShopActivity) {
        this.activity = addOnlineShopActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The name clear button is hidden unconditionally. The address clear button is shown only
        // when the address text is non-empty.
        activity.nameClearButton.setVisibility(View.GONE);
        if (activity.addressEdit.getText().toString().length() > 0) {
            activity.addressClearButton.setVisibility(View.VISIBLE);
        } else {
            activity.addressClearButton.setVisibility(View.GONE);
        }

        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling, such as focus and cursor placement.
        return false;
    }
}
