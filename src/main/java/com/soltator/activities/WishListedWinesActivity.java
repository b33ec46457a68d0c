/*
 * Shows a user's wishlist in a one-page ViewPager. The user is identified by an id or an SEO
 * string from the intent. With neither, the screen finishes at once; otherwise the pager adapter
 * builds a single WishlistFragment that gets both values as arguments. The adapter keeps the last
 * fragment it created so onResume can refresh that fragment's list. The home button closes the
 * screen with its transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class WishListedWinesActivity extends BaseActivity {
    public WishlistPagerAdapter pagerAdapter;

    public long userId;
    public String userSeo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wishlisted_wines);

        ViewPager viewPager = findViewById(R.id.view_pager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (getIntent() != null) {
            // 0 is the default when the extra is missing and is treated as no id.
            userId = getIntent().getLongExtra("arg_user_id", 0L);
            userSeo = getIntent().getStringExtra("arg_user_seo");
        }

        // Either identifier is enough. For example, id 0 with a non-empty SEO string still shows
        // the list.
        if (userId == 0 && TextUtils.isEmpty(userSeo)) {
            supportFinishAfterTransition();
        } else {
            pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class WishlistPagerAdapter extends FragmentStatePagerAdapter {
        public WishlistFragment fragment;

        public WishlistPagerAdapter(FragmentManager fragmentManager) {
            // Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fragmentManager, 0);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putLong("arg_user_id", userId);
            bundle.putString("arg_user_seo", userSeo);
            // Each call builds a new fragment and overwrites the stored reference, so onResume
            // refreshes the most recently created one.
            fragment = new WishlistFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop the current page on notifyDataSetChanged and call
            // getItem again.
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refresh the wishlist whenever the screen comes back to the front
        WishlistFragment fragment = pagerAdapter.fragment;
        // Until getItem has run, there is no fragment to refresh.
        if (fragment != null) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
