/*
 * Smooth scroller that aligns the target item's top edge with the top of the list when it scrolls
 * vertically.
 */
package app.clicklisteners;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.soltator.marketsection.activities.WineClubPresentationActivity;

public class WineClubSmoothScroller extends LinearSmoothScroller {
    public WineClubSmoothScroller(WineClubPresentationActivity activity, Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        // -1 equals SNAP_TO_START in LinearSmoothScroller.
        return -1;
    }
}
