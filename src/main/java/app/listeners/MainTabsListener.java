/*
 * Rebuilds the main screen's tabs when the tabs controller asks: it removes the pager's cached
 * first-page fragment, reapplies the pager adapter and refreshes the tabs.
 */
package app.listeners;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.MainActivity;
import com.soltator.views.CustomViewPager;

import eo.TabsController;
import app.ui.HomePagerAdapter;

public final class MainTabsListener implements TabsController.Listener {
    public final MainActivity activity;

    @Override
    public final void refreshTabs() {
        MainActivity activity = this.activity;
        HomePagerAdapter pagerAdapter = activity.pagerAdapter;
        ViewGroup viewPager = (CustomViewPager) activity.binding.pager;
        // Tag under which the pager keeps the fragment of its first page
        Fragment fragment = pagerAdapter.fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + 0L);
        // Removing the old fragment stops the pager from finding and reusing it under that tag;
        // commitNow applies the removal immediately, before applyPagerAdapter runs.
        if (fragment != null) {
            FragmentManager fragmentManager = pagerAdapter.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitNow();
        }
        activity.applyPagerAdapter();
        activity.refreshTabs();
    }

    public MainTabsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
