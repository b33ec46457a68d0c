/*
 * Supplies two fragments to a tab pager, both given the same user id and SEO arguments, and tracks
 * by position the fragments currently instantiated. instantiateItem records whatever fragment the
 * superclass returns and destroyItem drops it, so getFragment and refresh see only fragments the
 * pager holds.
 */
package profiletabs;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.profile.LatestFragment;
import com.soltator.profile.TopRatedFragment;

import userlists.UserWinesFragment;
import soltator.web.app.R;

/** The two tabs of a user's rated wines: the latest (0) and the best rated (1). */
public class RatedWinesPagerAdapter extends FragmentPagerAdapter {
    public final Resources resources;
    public final long userId;
    public final String userSeo;
    /** The tabs' fragments as the pager has them. */
    public final SparseArray<Fragment> fragments = new SparseArray<>();

    public RatedWinesPagerAdapter(Resources resources, FragmentManager fragmentManager, long userId, String userSeo) {
        // With this behavior only the selected tab's fragment is resumed; the other is held at a
        // lower lifecycle state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resources = resources;
        this.userId = userId;
        this.userSeo = userSeo;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the top rated fragment.
        Fragment fragment = position == 0 ? new LatestFragment() : new TopRatedFragment();
        fragment.setArguments(UserWinesFragment.arguments(userId, userSeo));
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so it is recorded here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropped before the superclass detaches it, so getFragment returns null from here on.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resources.getString(position == 0 ? R.string.user_wines_tab_latest : R.string.user_wines_tab_top_rated);
    }

    /** The tab's fragment, or null while the pager has not made it. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /** Reloads the lists on screen. */
    public void refresh() {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            // Only fragments of UserWinesFragment type that are still attached are told to reload.
            if (fragment instanceof UserWinesFragment && fragment.isAdded()) {
                ((UserWinesFragment) fragment).reload();
            }
        }
    }
}
