/*
 * Shows a user's rated wines in swipeable tabs built by RatedWinesPagerAdapter, for a user given
 * by id or SEO name in the launch intent. onCreate reads the extras, then wires the pager, the tab
 * strip and an analytics listener, and can jump to the second tab. The adapter's content is
 * refreshed on every resume and after each ErrorResult event. Those events are received only
 * between onStart and onStop.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.profile.LatestFragment;
import com.soltator.views.ViewUtils;

import database.DaoProvider;
import app.holder.ErrorResult;
import app.util2.UiMessages;
import analytics.Analytics;
import profiletabs.RatedWinesPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class RatedWinesActivity extends BaseActivity {

    /**
     * Zero when the extra is absent; together with an empty userSeo this makes the screen close at
     * once.
     */
    public long userId;
    public RatedWinesPagerAdapter pagerAdapter;
    public String selectedTab;
    public String userSeo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rated_wines);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(RatedWinesActivity.this);
        }

        if (null != getIntent()) {
            userId = getIntent().getLongExtra("arg_user_id", 0);
            userSeo = getIntent().getStringExtra("arg_user_seo");
            selectedTab = getIntent().getStringExtra("TAB");
        }

        // With neither identifier there is nothing to load, so the screen closes before the
        // adapter is created.
        if (userId == 0 && TextUtils.isEmpty(userSeo)) {
            supportFinishAfterTransition();
            return;
        }

        //init paging
        pagerAdapter = new RatedWinesPagerAdapter(getResources(), getSupportFragmentManager(), userId, userSeo);
        viewPager.setAdapter(pagerAdapter);

        // Read once from the local database; with no stored user or no statistics the tracked
        // count is an empty string, and later changes are not seen by the listener.
        final User loadedUser = DaoProvider.getUserDao().load(userId);

        // Track which tab is shown
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Not needed
            }

            @Override
            public void onPageSelected(int position) {
                Fragment currentFragment = pagerAdapter.getFragment(position);

                // The list label depends on the fragment type: a LatestFragment is reported as
                // Latest, any other page as Top rated.
                Analytics
                        .getInstance()
                        .trackEvent(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
                                "List", currentFragment instanceof LatestFragment ? "User reviews - Latest" : "User reviews - Top rated",
                                "Number of wines", loadedUser != null && loadedUser.getUserStatistics() != null ? loadedUser.getUserStatistics().getRatings_count() : "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Not needed
            }
        });

        // Custom tab views are applied after this call, because setupWithViewPager builds the tabs
        // from the adapter and would replace earlier settings.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.rating_tab_view);
        }

        // Only the exact value "top" selects page 1, with a smooth scroll; any other value leaves
        // the first page showing.
        if (!TextUtils.isEmpty(selectedTab) && "top".equals(selectedTab)) {
            // The page change passes through the listener added above, so this jump is tracked
            // too.
            viewPager.setCurrentItem(1, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorResult errorResult) {

        // The snackbar appears only for a non-empty message, but the pages are refreshed for every
        // event.
        if (errorResult.error != null && !TextUtils.isEmpty(errorResult.error.getMessage())) {
            UiMessages.showSnackbarText(RatedWinesActivity.this, errorResult.error.message);
        }

        pagerAdapter.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lists reload each time the screen returns to the foreground.
        pagerAdapter.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so error events reach this screen only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
