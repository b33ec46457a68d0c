/*
 * Touch handler for a popup on the wine search screen. Any touch saves "BASIC" as the presentation
 * type, removes the popup's touch interceptor, dismisses the popup and forwards a click to the
 * touched view.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.soltator.activities.LaunchActivity;
import com.soltator.activities.SearchWineActivity;

public final class SearchPopupDismissListener implements View.OnTouchListener {
    public final SearchWineActivity activity;
    public final PopupWindow popup;

    public SearchPopupDismissListener(SearchWineActivity searchWineActivity, PopupWindow popupWindow) {
        this.activity = searchWineActivity;
        this.popup = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LaunchActivity activity = this.activity;
        PopupWindow popupWindow = this.popup;
        // apply() commits to memory at once and writes to disk asynchronously, so the popup closes
        // without waiting on storage.
        activity.preferences.edit().putString("presentation_type", "BASIC").apply();
        popupWindow.setTouchInterceptor(null);
        popupWindow.dismiss();
        // performClick turns the touch into a click on the view. Returning false leaves the event
        // unconsumed.
        view.performClick();
        return false;
    }

}
