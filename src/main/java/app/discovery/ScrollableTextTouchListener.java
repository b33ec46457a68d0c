package app.discovery;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollableTextTouchListener implements View.OnTouchListener {
    public static final ScrollableTextTouchListener INSTANCE = new ScrollableTextTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.hasFocus()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if ((motionEvent.getAction() & 255) == 8) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
        }
        return false;
    }
}
