/*
 * Hosts a three-page search screen for wines, my wines and people, in a view pager with tabs, one
 * shared search view and a row of three presentation-switcher icons. Typed text is stored per page
 * in queriesByTab and passed to a Debouncer created with 600L, with a flag that is true only on
 * submit. The switcher icons exist only after onActivityReady, which tags each one with its
 * ResultsPresentation.Type. Picking an icon saves the type, highlights that icon and posts a
 * notice to page 0. Facebook responses and activity results are forwarded to the page-2
 * FindFriendsFragment, while showResults and showEmptyState expand or collapse the switcher row.
 */
package com.soltator.activities;

import actions.ShoppingCartFragment2;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.p0_2;

import com.google.android.material.tabs.TabLayout;
import com.lapism.searchview.SearchView;
import com.stripe.android.paymentsheet.o_2;
import com.stripe.android.paymentsheet.p_2;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;
import com.soltator.views.CustomViewPager;

import app.discovery.SearchAllSoltatorFragment2;

import app.listeners.FilterGuideDismissListener;
import app.listeners.SearchPageListener;
import app.listeners.SearchPopupDismissListener;
import app.listeners2.UiEventListener;
import app.tasks2.PopupTask;
import app.ui.ProfileLinkRenderer;
import app.util2.CollapseAnimation;
import helpers.Debouncer;
import app.util2.ExpandAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import results.ResultsPresentation;
import results.SearchResults;

import soltator.web.app.R;

import search.SearchListener;
import database.DaoProvider;
import blur.ImageBlurHelper;
import analytics.Analytics;

public class SearchWineActivity extends BaseFragmentActivity implements SearchResults.Host,
        SearchAllSoltatorFragment2.SearchAllHost, SearchMyWineFragment.LongPressHost, SearchListener.Callback {

    public static final int defaultIndex = 0;

    /**
     * Holds the eventid last passed to trackEvent, which trackSearch reports as "Suggestion Type";
     * null until then.
     */
    public String currentQuery;
    public ViewGroup rootView;
    public View progressContainer;
    public CustomViewPager viewPager;
    public ProfileLinkRenderer pagerAdapter;
    public TabLayout tabLayout;
    public SearchView searchView;
    public View switcherContainer;
    public ImageView basicSwitcher;
    public ImageView collapsedSwitcher;
    public ImageView fullSwitcher;
    /**
     * getLongPressedItems returns this list itself, so callers share and may change the one list.
     */
    public final ArrayList<View> viewsList = new ArrayList<>();
    public SearchView.OnQueryTextListener queryListener;
    /**
     * One stored query per pager page, indexed by the current page: 0 wines, 1 my wines, 2 people.
     * Entries stay null until text is typed on that page.
     */
    public final String[] queriesByTab = new String[3];
    public Debouncer debouncer;
    public Merchant merchant;
    /**
     * Cleared by the first showResults that reaches the guide branch, so the guide is scheduled at
     * most once per activity instance.
     */
    public boolean guideEligible = true;
    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it run on
     * the main thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onJsonResult(JSONObject response, boolean fail) {
        // Forwards the response to the FindFriendsFragment at page 2. Any exception from the
        // lookup, the cast or the call is swallowed and the response is dropped.
        try {
            FindFriendsFragment findFriendsFragment = (FindFriendsFragment) pagerAdapter.getFragment(2);
            findFriendsFragment.loadFacebookFriends(response, fail);
        } catch (Exception e) {
        }
    }

    @Override
    public void showResults() {
        View targetView = this.switcherContainer;
        targetView.measure(-1, -2);
        int viewHeight = targetView.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // The view is shrunk to 1 pixel and made visible (0 is VISIBLE); ExpandAnimation then
        // grows it to the measured height.
        layoutParams.height = 1;
        targetView.setVisibility(0);
        Animation targetAnimation = new ExpandAnimation(targetView, viewHeight);
        // The duration is one millisecond per dp of height: 144 px at density 3 gives 48 ms.
        targetAnimation.setDuration((int) (viewHeight / targetView.getContext().getResources().getDisplayMetrics().density));
        targetView.startAnimation(targetAnimation);
        // The guide needs both filter_guide_dismissed to be false or unset and guideEligible to be
        // true. Its dismiss listener and touch interceptor both receive this activity.
        if (!preferences.getBoolean("filter_guide_dismissed", false) && this.guideEligible) {
            final View popupLayout = getLayoutInflater().inflate(R.layout.search_guide_layout, null);
            popupLayout.findViewById(R.id.search_filter_guide).getBackground().setColorFilter(getResources().getColor(R.color.grapevine_bright, getTheme()), PorterDuff.Mode.SRC_ATOP);
            final PopupWindow popup = new PopupWindow(popupLayout, -2, -2);
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOnDismissListener(new FilterGuideDismissListener(this));
            popup.setTouchInterceptor(new SearchPopupDismissListener(this, popup));
            // The popup task is posted on basicSwitcher with a 500 ms delay. If the switchers are
            // not yet bound, nothing is scheduled, yet guideEligible is still cleared.
            if (this.basicSwitcher != null) {
                this.basicSwitcher.postDelayed(new PopupTask(this, popup, 2), 500L);
            }
            this.guideEligible = false;
        }
    }

    @Override
    public void showEmptyState() {
        View targetView = this.switcherContainer;
        // Collapses from the current measured height without remeasuring, using the same
        // one-millisecond-per-dp duration.
        int viewHeight = targetView.getMeasuredHeight();
        Animation targetAnimation = new CollapseAnimation(targetView, viewHeight);
        targetAnimation.setDuration((int) (viewHeight / targetView.getContext().getResources().getDisplayMetrics().density));
        targetView.startAnimation(targetAnimation);
    }

    public void animateBackAllListViewItems(View view) {
        resetLongPressedItems(view);
    }

    @Override
    public String getQueryForCurrentTab() {
        // Looks up the entry for the pager's current page, so it returns null on a page where
        // nothing was typed.
        return this.queriesByTab[this.viewPager.getCurrentItem()];
    }

    public final void dimIcon(ImageView imageView) {
        // Tints with smoke_backdrop; setIconSelected then tints only the chosen icon with smoke.
        imageView.setColorFilter(getResources().getColor(R.color.smoke_backdrop, getTheme()), PorterDuff.Mode.SRC_ATOP);
    }

    public final void onPresentationSelected(ImageView view, ResultsPresentation.Type presentationType) {
        // Tracks the change, saves the type's toString() under presentation_type, then highlights
        // the view and notifies page 0 through setIconSelected.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_BUTTON_CHANGE_VIEW, "Current view", presentationType);
        preferences.edit().putString("presentation_type", presentationType.toString()).apply();
        setIconSelected(view, true);
    }

    /**
     * All three icons are dimmed and then only the chosen one is highlighted. Only page 0, cast to
     * SearchAllSoltatorFragment, is notified. The icon's tag must hold its ResultsPresentation.Type,
     * which is set in onActivityReady.
     */
    @Override
    public void setIconSelected(ImageView imageView, boolean notifyFragment) {
        dimIcon(this.basicSwitcher);
        dimIcon(this.collapsedSwitcher);
        dimIcon(this.fullSwitcher);
        imageView.setColorFilter(getResources().getColor(R.color.smoke, getTheme()), PorterDuff.Mode.SRC_ATOP);
        if (notifyFragment) {
            ProfileLinkRenderer pagerAdapter = this.pagerAdapter;
            SearchAllSoltatorFragment currentFragment;
            if (pagerAdapter.fragments.size() > 0) {
                currentFragment = (SearchAllSoltatorFragment) pagerAdapter.fragments.get(0);
            } else {
                currentFragment = null;
            }
            if (currentFragment != null) {
                ResultsPresentation.Type presentationType = (ResultsPresentation.Type) imageView.getTag();
                // Posted rather than run inline, so page 0 receives the tag's type on a later pass
                // of the main loop.
                handler.post(new ShoppingCartFragment2(currentFragment, presentationType, 9));
            }
        }
    }

    @Override
    public void clearQuery() {
        // searchView is null only before onCreate assigns it, or when onCreate returned early for
        // an unknown merchant.
        if (this.searchView != null) {
            this.searchView.setQuery("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same forwarding as onJsonResult: page 2 gets the result after the base class does, and
        // any exception is swallowed.
        try {
            FindFriendsFragment findFriendsFragment = (FindFriendsFragment) pagerAdapter.getFragment(2);
            findFriendsFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The text is cleared after the base back handling has run.
        this.searchView.setText("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A merchant_id that loads no row finishes the activity before any layout is set, so every
        // view field stays null.
        if (getIntent().hasExtra("merchant_id")) {
            long merchantId = getIntent().getLongExtra("merchant_id", 0L);
            this.merchant = DaoProvider.getMerchantDao().load(merchantId);
            if (this.merchant == null) {
                supportFinishAfterTransition();
                return;
            }
        }
        // The screen is tracked only for the plain search, not when the search is scoped to a
        // merchant.
        if (this.merchant == null) {
            tracker.trackScreen("Android - My Wines - Search");
        }
        // Built before the query listener, which sends every change and every submit to it.
        this.debouncer = new Debouncer(600L, new UiEventListener(this));
        setContentView(R.layout.search_wines_layout);
        this.rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        this.viewPager = (CustomViewPager) findViewById(R.id.pager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.searchView = (SearchView) findViewById(R.id.searchView);
        this.searchView.setShadow(false);
        this.searchView.setVoice(false);
        this.searchView.setVersion(1000);
        ((ImageView) this.searchView.findViewById(R.id.imageView_arrow_back)).setImageResource(R.drawable.icon_search);
        ((ImageView) this.searchView.findViewById(R.id.imageView_arrow_back)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        final ImageView clearButton = (ImageView) this.searchView.findViewById(R.id.imageView_clear);
        this.progressContainer = findViewById(R.id.progressBarContainer);
        // Page order fixes the indexes used elsewhere: page 0 is cast to SearchAllSoltatorFragment
        // and page 2 to FindFriendsFragment.
        this.pagerAdapter = new ProfileLinkRenderer(getSupportFragmentManager(),
                Arrays.asList(new SearchAllSoltatorFragment(), new SearchMyWineFragment(), new FindFriendsFragment()),
                Arrays.asList(getString(R.string.search_tab_wines), getString(R.string.search_tab_my_wines), getString(R.string.search_tab_people)));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(new SearchPageListener(this));
        this.tabLayout.setupWithViewPager(this.viewPager);

        this.searchView.postDelayed(new androidx.core.widget.c_2(this, 10), 250L);
        this.queryListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                Objects.toString(SearchWineActivity.this.viewPager.getAdapter());
                // Each change disables tab selection and swiping, then records the text under the
                // current page's index.
                SearchWineActivity.this.tabLayout.setEnabled(false);
                SearchWineActivity.this.viewPager.setPagingEnabled(false);
                SearchWineActivity.this.queriesByTab[SearchWineActivity.this.viewPager.getCurrentItem()] = newText;
                // The clear button is hidden (8 is GONE) and shown again (0 is VISIBLE) only when
                // the text is non-empty.
                clearButton.setVisibility(8);
                if (!TextUtils.isEmpty(newText)) {
                    clearButton.setVisibility(0);
                }
                SearchWineActivity.this.debouncer.submit(newText, false);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit goes through the same debouncer, with the flag set to true. Focus then
                // moves to parent_layout, away from the search field.
                SearchWineActivity.this.debouncer.submit(query, true);
                SearchWineActivity.this.searchView.i();
                SearchWineActivity.this.findViewById(R.id.parent_layout).requestFocus();
                return true;
            }
        };
        this.searchView.post(new p0_2(this, 5));
    }


    @Override
    public Merchant getMerchant() {
        return this.merchant;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public List<View> getLongPressedItems() {
        return this.viewsList;
    }

    @Override
    public View getRootView2() {
        return this.progressContainer;
    }

    @Override
    public void trackEvent(String query, String eventid) {
        // Keeps the eventid for trackSearch and adds a trailing space to the query, e.g. "merlot"
        // becomes "merlot ".
        this.currentQuery = eventid;
        this.searchView.setQuery(query + " ");
    }

    @Override
    public void trackSearch(String range, Integer resultsShown, Integer wordsCount) {
        // Logs a MY_WINES_BUTTON_SEARCH event carrying how many SEARCH_BUTTON_SEARCH events have
        // occurred, plus the last eventid from trackEvent.
        Integer eventOccurences = Analytics.getOccurrences(Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MY_WINES_BUTTON_SEARCH, "range", range, "results_shown", resultsShown, "words_in_search_string", wordsCount, "Event occurences", eventOccurences, "Suggestion Type", this.currentQuery);
    }

    @Override
    public ImageView getGridIcon() {
        // Grid maps to the FULL switcher, list to COLLAPSED and default to BASIC, matching the
        // tags set in onActivityReady.
        return this.fullSwitcher;
    }

    @Override
    public ImageView getListIcon() {
        return this.collapsedSwitcher;
    }

    @Override
    public ImageView getDefaultIcon() {
        return this.basicSwitcher;
    }

    @Override
    public SearchView getSearchView() {
        return this.searchView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is null when onCreate ended early for an unknown merchant, and the blur helper
        // is skipped in that case.
        if (this.rootView != null) {
            ImageBlurHelper.delete(this.rootView);
        }
    }

    @Override
    public void resetLongPressedItems(View view) {
        // The reset for the given view runs 100 ms later on the main handler.
        this.handler.postDelayed(new ShoppingCartFragment2(this, view, 3), 100L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityReady() {
        // Until this runs, the switcher fields are null. The tags set here are what
        // setIconSelected casts back to ResultsPresentation.Type.
        this.switcherContainer = findViewById(R.id.searchPresentationSwitcher);
        this.basicSwitcher = this.switcherContainer.findViewById(R.id.searchPresentationSwitcherBasic);
        this.collapsedSwitcher = this.switcherContainer.findViewById(R.id.searchPresentationSwitcherCollapsed);
        this.fullSwitcher = this.switcherContainer.findViewById(R.id.searchPresentationSwitcherFull);
        this.basicSwitcher.setTag(ResultsPresentation.Type.BASIC);
        this.collapsedSwitcher.setTag(ResultsPresentation.Type.COLLAPSED);
        this.fullSwitcher.setTag(ResultsPresentation.Type.FULL);
        this.basicSwitcher.setOnClickListener(new o_2(this, 9));
        this.collapsedSwitcher.setOnClickListener(new p_2(this, 10));
        this.fullSwitcher.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 9));
    }
}
