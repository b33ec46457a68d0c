/*
 * On any touch on the account verification screen, hides the password clear button and shows the
 * email clear button only when the trimmed email text is non-empty.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.VerifyAccountActivity;

public class VerifyTouchListener implements View.OnTouchListener {
    public final VerifyAccountActivity activity;

    public VerifyTouchListener(VerifyAccountActivity verifyAccountActivity) {
        this.activity = verifyAccountActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.clearPasswordButton.setVisibility(8);
        if (this.activity.emailEditText.getText().toString().trim().length() > 0) {
            this.activity.clearEmailButton.setVisibility(0);
        } else {
            this.activity.clearEmailButton.setVisibility(8);
        }
        // Returns false so the touched view still handles the event itself.
        return false;
    }
}
