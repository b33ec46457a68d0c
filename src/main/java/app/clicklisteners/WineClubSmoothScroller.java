package app.clicklisteners;

import android.content.Context;

import androidx.recyclerview.widget.q_2;

import com.soltator.marketsection.activities.WineClubPresentationActivity;

public class WineClubSmoothScroller extends q_2 {
    public WineClubSmoothScroller(WineClubPresentationActivity activity, Context context) {
        super(context);
    }

    /**
     * Always returns -1 for this screen's scrolls.
     */
    @Override
    public int h() {
        return -1;
    }
}
