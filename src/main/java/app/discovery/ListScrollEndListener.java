/*
 * Scroll listener that sets a flag once the last row of an AbsListView is on screen. It clears
 * that flag when scrolling comes to rest while the device is online.
 */
package app.discovery;

import android.widget.AbsListView;

import com.soltator.fragments.TopListsFragment;

import network.NetworkUtils;

public class ListScrollEndListener implements AbsListView.OnScrollListener
{
    public boolean scrolledToEnd;
    
    public ListScrollEndListener(final TopListsFragment topListsFragment) {
        this.scrolledToEnd = false;
    }
    
    @Override
    public void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        // First visible index plus visible count reaching the total means the last row is showing,
        // e.g. 15 + 5 >= 20; an empty list also sets the flag, since 0 + 0 >= 0.
        if (n + n2 >= n3) {
            this.scrolledToEnd = true;
        }
    }
    
    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int n) {
        if (!NetworkUtils.isOnline()) {
            return;
        }
        // State 0 is AbsListView.SCROLL_STATE_IDLE. While offline the method returns early, so the
        // flag stays set until an idle event arrives online.
        if (this.scrolledToEnd && n == 0) {
            this.scrolledToEnd = false;
        }
    }
}
