/*
 * When the first profile field is touched, hides the second field's clear button and shows the
 * first field's clear button only while that field holds text.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class ProfileFieldTouchListener implements View.OnTouchListener {
    public final NewProfileActivity activity;

    public ProfileFieldTouchListener(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        NewProfileActivity newProfileActivity = this.activity;
        // 8 is View.GONE and 0 is View.VISIBLE; GONE also frees the button's layout space.
        newProfileActivity.secondClearButton.setVisibility(8);
        if (newProfileActivity.firstField.getText().toString().length() > 0) {
            newProfileActivity.firstClearButton.setVisibility(0);
            // Returning false leaves the touch unconsumed, so the field still handles it itself,
            // for example by taking focus.
            return false;
        }
        newProfileActivity.firstClearButton.setVisibility(8);
        return false;
    }
}
