package app.listeners;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.soltator.activities.ReviewActivity;

/**
 * One-shot layout listener of the review screen: after its next layout it reads the window's
 * visible frame into rect and brings the screen's message (tryAgainText) into view within it.
 */
public final class ReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReviewActivity.ReviewLayoutListenerHolder holder;
    public final Rect rect;
    public final int layoutIndex;

    public ReviewLayoutListener(ReviewActivity.ReviewLayoutListenerHolder holder, Rect rect, int layoutIndex) {
        this.holder = holder;
        this.rect = rect;
        this.layoutIndex = layoutIndex;
    }

    @Override
    public void onGlobalLayout() {
        TextView message = holder.reviewActivity.tryAgainText;
        message.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        message.getWindowVisibleDisplayFrame(rect);
        Rect own = new Rect(0, 0, message.getWidth(), message.getHeight());
        message.requestRectangleOnScreen(own, false);
    }
}
