/*
 * Counts page displays in a ViewPager, starting from -1. The initial unscrolled first page raises
 * it to 0 once, and every selection adds one.
 */
package app.tweets;

import androidx.viewpager.widget.ViewPager;

import com.twitter.sdk.android.tweetui.GalleryActivity;

public class PageChangeTracker implements ViewPager.OnPageChangeListener {
    public PageChangeTracker(GalleryActivity activity) {
    }

    public int currentPage = -1;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first callback at position 0 with zero offset counts. Example: after first
        // display and two swipes, currentPage is 2.
        if (currentPage != -1 || position != 0 || positionOffset != 0.0) {
            return;
        }

        currentPage=currentPage+1;
    }

    @Override
    public void onPageSelected(int position) {
        currentPage=currentPage+1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
