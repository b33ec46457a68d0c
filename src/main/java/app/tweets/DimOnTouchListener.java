/*
 * Gives a tweet's image view pressed feedback: on touch down the drawable is tinted with the
 * tw__black_opacity_10 colour, and on up or cancel the tint is removed. Up also performs a click
 * first. The listener returns false for every action, so the view's own touch handling still runs
 * afterwards.
 */
package app.tweets;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.twitter.sdk.android.tweetui.BaseTweetView;
import com.twitter.sdk.android.tweetui.R;

import java.util.Objects;

public final class DimOnTouchListener implements View.OnTouchListener {

    public final BaseTweetView view;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RelativeLayout layout = this.view;

        int tweetIndex = BaseTweetView.g2;
        Objects.requireNonNull(layout);

        ImageView imageView = (ImageView) v;
        boolean handled = false;
        switch (event.getAction()) {
            case 0:
                imageView.getDrawable().setColorFilter(layout.getResources().getColor(R.color.tw__black_opacity_10), PorterDuff.Mode.SRC_ATOP);
                imageView.invalidate();
                break;
            // Action 1 (ACTION_UP) performs the click and then falls through to the action 3
            // (ACTION_CANCEL) branch, so the tint is cleared in both cases.
            case 1:
                v.performClick();
            case 3:
                imageView.getDrawable().clearColorFilter();
                imageView.invalidate();
                break;
            default:
                handled = false;
        }
        return handled;
    }

    public DimOnTouchListener(BaseTweetView tweetView) {
        this.view = tweetView;
    }
}
