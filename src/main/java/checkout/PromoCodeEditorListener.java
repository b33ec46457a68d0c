/*
 * Lets the keyboard's Done action apply the promo code by clicking the section's apply button, so
 * it follows the same listener path as a tap.
 */
package checkout;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class PromoCodeEditorListener implements TextView.OnEditorActionListener {

    public final OrderSummarySection section;

    public PromoCodeEditorListener(OrderSummarySection section) {
        this.section = section;
    }

    @Override
    public final boolean onEditorAction(TextView view, int identificator, KeyEvent keyEvent) {
        boolean result_ = false;
        // Only Done is consumed and returns true; any other action returns false and keeps its
        // default handling.
        if (identificator == EditorInfo.IME_ACTION_DONE) {
            section.applyPromoButton.performClick();
            result_ = true;
        }

        return result_;
    }
}
