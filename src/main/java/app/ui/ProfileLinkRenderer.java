package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.search.QueryTextListener;

/**
 * The pages of the search screen (all wines, my wines, people): fragments shown in tabs. The
 * search field's text goes to the page on screen through getPage(...).onQueryTextChange; a page
 * that does not search ignores it.
 */
public class ProfileLinkRenderer extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<CharSequence> titles = new ArrayList<>();

    private static final QueryTextListener NO_SEARCH = query -> {
    };

    public ProfileLinkRenderer(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public ProfileLinkRenderer(FragmentManager fragmentManager, List<? extends Fragment> pages, List<? extends CharSequence> pageTitles) {
        this(fragmentManager);
        fragments.addAll(pages);
        if (pageTitles != null) {
            titles.addAll(pageTitles);
        }
    }

    public void addPage(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    /** The fragment of a page, or null past the last page. */
    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    /** The page as a search target; pages that do not search get a listener that does nothing. */
    public QueryTextListener getPage(int position) {
        Fragment fragment = getFragment(position);
        return fragment instanceof QueryTextListener ? (QueryTextListener) fragment : NO_SEARCH;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
