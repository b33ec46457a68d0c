/*
 * Keeps the search bar in step with the selected search tab. It sets the tab's hint, shows results
 * or the empty state, and puts back the query last stored for that tab.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.SearchWineActivity;
import com.soltator.fragments.SearchAllSoltatorFragment;

import soltator.web.app.R;

public class SearchPageListener extends ViewPager.SimpleOnPageChangeListener {

  public final SearchWineActivity activity;

  public SearchPageListener(SearchWineActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // Page 0 hints at merchant search when a merchant is set, page 1 searches the user's own
    // wines, and every later page searches for people.
    if (position == 0) {
      if (activity.merchant != null) {
        activity.searchView.setHint(activity.getString(R.string.search_merchant_for_wine));
      } else {
        activity.searchView.setHint(activity.getString(R.string.search_for_wine));
      }
    } else if (position == 1) {
      activity.searchView.setHint(activity.getString(R.string.search_my_wines));
    } else {
      activity.searchView.setHint(activity.getString(R.string.search_for_someone));
    }

    // Only a SearchAllSoltatorFragment page keeps its results visible on a tab switch. Every other
    // page starts from the empty state.
    if (activity.pagerAdapter.getFragment(position) instanceof SearchAllSoltatorFragment) {
      activity.showResults();
    } else {
      activity.showEmptyState();
    }

    // Detach the listener while the tab's stored query is restored
    activity.searchView.setOnQueryTextListener(null);
    activity.searchView.setText("");
    // queriesByTab is indexed by page position, so it needs an entry for every page; a null or
    // empty entry leaves the box cleared.
    if (!TextUtils.isEmpty(activity.queriesByTab[position])) { activity.searchView.setText(activity.queriesByTab[position]); }
    activity.searchView.setOnQueryTextListener(activity.queryListener);
  }

  @Override
  public void onPageScrollStateChanged(int state) {}
}
