package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import controls.Toggles;

/**
 * Watches the activity's window for the soft keyboard (the visible area shrinking by more than a
 * quarter of the screen) and tells the listener when it shows or hides.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final Toggles.ToggleListener listener;
    public boolean keyboardVisible;

    public KeyboardWatcher(Activity activity, Toggles.ToggleListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        boolean visibleNow = screenHeight > 0 && screenHeight - visible.height() > screenHeight / 4;
        if (visibleNow != keyboardVisible) {
            keyboardVisible = visibleNow;
            listener.onKeyboardToggled(visibleNow);
        }
    }

    /** Stops watching. */
    public void stop() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
