/*
 * Shows onboarding tips in a pager whose pages depend on the onboarding type passed in the intent,
 * starting at the requested page. Each page selection, plus the initial page, runs an
 * ActivityActionRunnable for that position on a new single-thread executor. Without extras the
 * screen closes at once.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.concurrent.Executors;

import app.listeners.ActivityActionRunnable;
import app.ui.ProfileOnboardingAdapter;
import app.util2.OnboardingTips;

import soltator.web.app.R;

public class ProfileOnboardingActivity extends BaseActivity {
    public static final int START_PAGE = 0;
    public ViewPager viewPager;
    public ProfileOnboardingAdapter pagerAdapter;
    public CirclePageIndicator pageIndicator;

    public OnboardingTips.OnboardingDisplay onboardingType;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_onboarding);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Defaults to START_PAGE (0) when the key is absent.
            int initialPage = extras.getInt("initial page", START_PAGE);
            onboardingType = (OnboardingTips.OnboardingDisplay) extras.getSerializable("onboarding type");
            viewPager = (ViewPager) findViewById(R.id.view_pager);
            pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            pagerAdapter = new ProfileOnboardingAdapter(getSupportFragmentManager(), onboardingType);
            viewPager.setAdapter(pagerAdapter);
            pageIndicator.setViewPager(viewPager);
            // The page is set before the listener is added, so the initial page does not fire
            // onPageSelected; the explicit execute below covers it instead.
            viewPager.setCurrentItem(initialPage);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override public void onPageSelected(int position) {
                    // A new executor is created for each selection, and the runnable receives the
                    // page position and 0.
                    Executors.newSingleThreadExecutor().execute(new ActivityActionRunnable(ProfileOnboardingActivity.this, position, 0));
                }

                @Override public void onPageScrollStateChanged(int state) { }
            });
            Executors.newSingleThreadExecutor().execute(new ActivityActionRunnable(ProfileOnboardingActivity.this, initialPage, 0));

            findViewById(R.id.close).setOnClickListener((view) -> finish());
        } else {
            // Missing info needed to display Onboarding
            supportFinishAfterTransition();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page under the same key the intent uses for the initial page.
        outState.putInt("initial page", viewPager.getCurrentItem());
    }
}
