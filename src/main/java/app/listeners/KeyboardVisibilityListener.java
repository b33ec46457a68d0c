/*
 * Runs on every global layout pass of the observed view. It sets AddPlaceActivity.keyboardVisible
 * to true while the root view is more than 100 pixels taller than that view, and to false
 * otherwise.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soltator.activities.AddPlaceActivity;

// Treats a large gap between the root view and this view as an open soft keyboard.
public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AddPlaceActivity activity;
    public final View view;

    public KeyboardVisibilityListener(AddPlaceActivity addPlaceActivity, View view) {
        this.activity = addPlaceActivity;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // For example, a root of 2000 and a view of 1400 give 600, which is over 100, so the flag
        // is set; a root of 2000 and a view of 1950 give 50, so the flag clears.
        int height = this.view.getRootView().getHeight() - this.view.getHeight();
        int defaultValue = AddPlaceActivity.DEFAULT_VALUE;
        // The threshold is in raw pixels, so the same gap stands for a different physical size on
        // screens of different density.
        if (height > 100) {
            this.activity.keyboardVisible = true;
        } else {
            AddPlaceActivity addPlaceActivity = this.activity;
            if (addPlaceActivity.keyboardVisible) {
                addPlaceActivity.keyboardVisible = false;
            }
        }
    }
}
