/*
 * Hosts the onboarding pager and listens to its pages. When RegionTypes.matches(1, version) holds,
 * the adapter is built straight away. Otherwise the fragment first records a shopping-cart
 * preference, rebuilds the adapter from a freshly read version, and subscribes to a merchant-count
 * path when a country is stored; onDestroyView removes that listener. next either moves one page
 * forward or, on the last page, logs a CTA event and opens the questionnaire. onSkip logs the skip
 * and hides the campaign for 15 days.
 */
package com.soltator.marketsection.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import preferences.PreferenceUtils;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.fragments.OnboardingMessagesListener;
import tasks.DelayedRunnable;
import app.util2.ActionCallbacks;
import app.util2.EngagementCardRepository;

import events.CartUpdatedEvent;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;

import app.signals.SignalTypesHolder;
import helpers.ValueMapHelper;

import adapters.OnboardingAdapter;

import java.util.Calendar;
import java.util.Locale;

import app.regions.RegionTypes;

import analytics.Analytics;

public class OnboardingMessagesFragment extends Fragment implements OnboardingMessageFragment.OnboardingMessageListener {

    public static final int DEFAULT_INDEX = 0;

    public ViewPager2 pager;
    public OnboardingAdapter adapter;
    /**
     * Set in onCreateView and read by the page callback, next and onSkip to choose between the
     * Short and Extended analytics labels.
     */
    public int version;

    /**
     * The path and the listener are kept together so that onDestroyView can remove the same
     * listener from the same reference.
     */
    private String merchantsPath;
    private OnboardingMessagesListener merchantsListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_onboarding_messages, container, false);
        pager = view.findViewById(R.id.pager);

        version = ValueMapHelper.getVersion();
        if (RegionTypes.matches(1, version)) {
            adapter = new OnboardingAdapter(this, version);
        } else {
            // The key is written only once, when it is missing: true, along with a
            // CartUpdatedEvent, when ActionCallbacks reports a count above zero, and false
            // otherwise.
            if (!CoreApplication.instance.getPreferences().contains("onboarding shopping cart")) {
                if (ActionCallbacks.getCount() > 0) {
                    CoreApplication.instance.getPreferences()
                            .edit().putBoolean("onboarding shopping cart", true).apply();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new CartUpdatedEvent());
                } else {
                    PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "onboarding shopping cart", false);
                }
            }

            // The version is read a second time before the adapter is built, and the analytics
            // calls use this second value.
            version = ValueMapHelper.getVersion();
            adapter = new OnboardingAdapter(this, version);

            String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);

            if (country != null) {
                // For example, a stored country "us" gives the path
                // "market_stats/us/number_of_merchants".
                merchantsPath = "market_stats/" + country + "/number_of_merchants";
                merchantsListener = new OnboardingMessagesListener(this);
                // The listener stays registered until onDestroyView removes it.
                EngagementCardRepository.getInstance().getDatabaseReference(merchantsPath)
                        .addValueEventListener(merchantsListener);
            }
        }

        // Registered before the adapter is set; each selected page logs a show event, and the
        // Extended form also carries the version.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
                if (RegionTypes.matches(1, version)) {
                    Analytics.getInstance().trackEvent(event, "Type", "Short USP");
                } else {
                    Analytics.getInstance().trackEvent(event, "Type", "Extended USP", "Version", String.valueOf(version));
                }
            }
        });
        pager.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener only exists when the non-matching branch found a stored country, so there
        // may be nothing to remove.
        if (merchantsListener != null) {
            EngagementCardRepository.getInstance().getDatabaseReference(merchantsPath)
                    .removeEventListener(merchantsListener);
            merchantsListener = null;
            merchantsPath = null;
        }
        super.onDestroyView();
    }

    @Override
    public void next() {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
        // With no adapter set, nothing happens.
        if (pager.getAdapter() == null) return;
        // Last page check: with 3 pages, the current item 2 equals 3 minus 1, so the CTA path
        // runs; any earlier page just moves to the next item.
        if (pager.getAdapter().getItemCount() - 1 == pager.getCurrentItem()) {
            if (RegionTypes.matches(1, version)) {
                Analytics.getInstance().trackEvent(event, "Type", "Short USP", "Action", "CTA");
            } else {
                Analytics.getInstance().trackEvent(event, "Type", "Extended USP", "Version", String.valueOf(version), "Action", "CTA");
            }
            android.content.Intent intent = new Intent(getActivity(), TasteProfileQuestionnaireActivity.class);
            startActivity(intent);
            // One second after the questionnaire is started, DelayedRunnable.INSTANCE is posted on
            // the pager.
            pager.postDelayed(DelayedRunnable.INSTANCE, 1000L);
        } else pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    @Override
    public void onSkip() {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
        if (RegionTypes.matches(1, version)) {
            Analytics.getInstance().trackEvent(event, "Type", "Short USP", "Action", "Skip");
        } else {
            Analytics.getInstance().trackEvent(event, "Type", "Extended USP", "Version", String.valueOf(version), "Action", "Skip");
        }
        // The hide flag and the end time are written separately. The end time is the current time
        // plus 15 calendar days, in milliseconds, so a skip made now hides the campaign until the
        // same time of day 15 days later.
        PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "hide onboarding campaign", true);
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        Calendar calendar = Calendar.getInstance();
        Locale locale = CoreApplication.locale;
        calendar.add(Calendar.DAY_OF_MONTH, 15);
        editor.putLong("hide onboarding campaign until", calendar.getTimeInMillis()).apply();
        SignalTypesHolder signalTypesHolder = SignalTypesHolder.getInstance();
        signalTypesHolder.setEnabled(false);
    }
}
