/*
 * Mirrors the first-field touch handler for the second field: a touch hides the first field's
 * clear button and shows the second field's clear button only while the second field holds text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class ProfileSearchTouchListener implements View.OnTouchListener {
    public final NewProfileActivity activity;

    public ProfileSearchTouchListener(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NewProfileActivity newProfileActivity = this.activity;
        // GONE (8) is used rather than INVISIBLE, so the hidden button gives up its layout space.
        newProfileActivity.firstClearButton.setVisibility(8);
        if (newProfileActivity.secondField.getText().toString().length() > 0) {
            newProfileActivity.secondClearButton.setVisibility(0);
            return false;
        }
        newProfileActivity.secondClearButton.setVisibility(8);
        // Returning false lets the text field go on to process the touch itself.
        return false;
    }
}
