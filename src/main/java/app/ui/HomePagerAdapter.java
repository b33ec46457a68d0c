/*
 * Supplies the four home tabs to a ViewPager through FragmentPagerAdapter. getItem builds a fresh
 * fragment for a page. instantiateItem and destroyItem keep a position-to-fragment map of the
 * pages that are currently attached, which getFragmentAt reads. refreshFragments removes the
 * fragments the pager has added, so the pager calls getItem again and rebuilds them.
 */
package app.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.MarketSettingsHelper;
import app.discovery.ProfileContentFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;


public class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * Holds only the pages attached right now. Entries are added in instantiateItem and dropped in
     * destroyItem.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    /**
     * Read only when page 0 is built as a MerchandizingFragment. Setting it after that fragment
     * exists has no effect until the page is rebuilt.
     */
    public MerchandizingFragment.TopShopItem topShopItem = null;

    public static boolean showsMerchTab() {
        final MarketSettings marketSettings = MarketSettingsHelper.getSettings();
        // Market settings are read again on every call, so the choice for page 0 follows the
        // settings in force when the page is built.
        return marketSettings.getHas_vc() || marketSettings.getHas_deals();
    }

    public final FragmentManager fragmentManager;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
            // Any position outside 1 to 3 also gets the first tab.
            default:
                if (showsMerchTab()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("top_shop_item", topShopItem);
                    fragment = new MerchandizingFragment();
                    fragment.setArguments(bundle);
                } else {
                    fragment = new TopListsFragment();
                }
                break;
            case 1:
                fragment = new WineExplorerFragment();
                break;

            case 2:
                fragment = new HomeFeedFragment();
                break;

            case 3:
                fragment = ProfileContentFragment.newInstance(CoreApplication.getAppUserId(), null, false, false);
                break;
        }

        return fragment;
    }

    public void refreshFragments(ViewGroup container) {
        // Covers the same four pages that getCount reports.
        for (int id = 0; id < 4; id++) {
            // Tag under which the pager adds the fragment of each page
            String tag = "android:switcher:" + container.getId() + ":" + id;

            Fragment fragment = fragmentManager.findFragmentByTag(tag);

            if (fragment != null) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // commitNow removes the fragment synchronously, so it is already gone before the
                // pager next looks the tag up.
                transaction.commitNow();
            }
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class reuses the fragment found under the page's tag, or calls getItem when
        // there is none. Caching the result here lets getFragmentAt return it.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        fragments.put(position, fragment);
        return fragment;
    }
}
