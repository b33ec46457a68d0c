/*
 * Touch handler on the verify account screen that hides the clear-email button and shows the
 * clear-password button only while the password field holds non-blank text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyAccountTouchListener  implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public VerifyAccountTouchListener(VerifyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearEmailButton.setVisibility(View.GONE);
        if (this.activity.passwordEditText.getText().toString().trim().length() > 0) {
            this.activity.clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearPasswordButton.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
