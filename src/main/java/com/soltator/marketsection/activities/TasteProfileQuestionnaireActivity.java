/*
 * Runs a five-step taste onboarding: a preferred-style page, two alternative-style pages, a
 * price-range page and a completion page, each a fragment swapped into one container by showPage.
 * Fragment callbacks come back through the listener methods. These store answers in
 * selectedStyles, enqueue signals through SendSignalWorker, log analytics and then call
 * showNextPage, which moves one past currentPage. The style asked about on each alternative page
 * depends on which styles are already stored as PREFERRED, so an answer must be recorded before
 * the next page is built. After the second alternative page, the stored style levels are turned
 * into percentage shares and sent as a wine-types signal.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import preferences.PreferenceUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendSignalWorker;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.clicklisteners.ActivityMenuItemListener;
import app.market.listeners.OnClickDispatcher;
import app.network2.ApiProvider;
import signals.SignalTypesCallback;
import app.signals.SignalTypesHolder;
import helpers.ValueMapHelper;
import app.tasteprofile.PreferenceLevel;
import app.tasteprofile.PreferredStyleOption;
import transitions.VisibilityTransition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

/**
 * Implements one listener per page fragment so each page reports its answer straight back to this
 * activity.
 */
public class TasteProfileQuestionnaireActivity extends BaseActivity
        implements TasteProfileQuestionnairePreferredStyleFragment.PreferredStyleListener,
        TasteProfileQuestionnaireAlternativeStyleFragment.AlternativeStyleListener,
        TasteProfileQuestionnairePriceRangeFragment.PriceRangeListener,
        TasteProfileQuestionnaireCompleteFragment.CompleteListener {

    /**
     * Index 0 is the preferred-style page.
     */
    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Index last passed to showPage. showNextPage adds one to it, and sendWineTypesSignal reads it
     * to tell which page was just answered.
     */
    public int currentPage;

    /**
     * One level per style; a later answer for the same style overwrites the earlier one. showPage
     * reads it to pick alternative styles, and logStyleSelections and sendWineTypesSignal report
     * from it.
     */
    public final Map<PreferredStyleOption, PreferenceLevel> selectedStyles = new HashMap<>();
    public FragmentManager fragmentManager;
    public View skipView;
    public MenuItem doneMenuItem;
    /**
     * Read from the launching intent in onCreate and handed on to the completion page; stays true
     * when the extra is absent.
     */
    public boolean isTasteProfileFlow = true;

    @Override
    public void onPriceRangeSelected(int lowerLimit, int upperLimit, Currency currency) {
        // Sending question result
        Analytics.getInstance().track(AnalyticsEvent.MARKET_ONBOARDING_ACTION,
                "Type", "Price range",
                "Action", "Respond",
                "Min", lowerLimit,
                "Max", upperLimit);

        // currency_code is added only when a currency was given, so a null currency sends just the
        // two limits.
        HashMap<String, Object> map = new HashMap<>();
        map.put("lower_limit", lowerLimit);
        map.put("upper_limit", upperLimit);
        if (currency != null) {
            map.put("currency_code", currency.getCurrencyCode());
        }

        // The signal is queued for background sending, then the flow moves on without waiting for
        // it.
        SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_PRICE, Long.valueOf(CoreApplication.getAppUserId()), map);

        SendSignalWorker.enqueue(signalInput);

        showNextPage();
    }

    @Override
    public void onContinue() {
        // The search screen opens on top of this one, and this activity is not finished, so going
        // back returns to the completion page.
        Analytics.getInstance().track(AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Success page",
                "Action", "Search");

        startActivity(new Intent(this, TasteProfileSearchActivity.class));
    }

    @Override
    public void onStyleSelected(PreferredStyleOption preferredStyle, PreferenceLevel preferenceLevel) {
        selectedStyles.put(preferredStyle, preferenceLevel);
        logStyleSelections();

        // This must run before showNextPage because it checks currentPage, which still has to be
        // the answered page (2) for the signal to be sent.
        sendWineTypesSignal();
        showNextPage();
    }

    @Override
    public void onStyleSelected(PreferredStyleOption preferredStyle) {
        // The one-argument answer always stores PREFERRED, which is what isPreferred tests when
        // showPage picks alternative styles. No wine-types signal is sent from this path.
        selectedStyles.put(preferredStyle, PreferenceLevel.PREFERRED);
        logStyleSelections();

        showNextPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setContentView(R.layout.activity_taste_profile_questionnaire);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true when the launching intent has no such extra.
            isTasteProfileFlow = intent.getBooleanExtra("taste profile", true);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        Menu menu = toolbar.getMenu();
        doneMenuItem = menu.findItem(R.id.action_done);
        doneMenuItem.setOnMenuItemClickListener(new ActivityMenuItemListener(this, 1));
        // Stays hidden until showPage reaches page 4.
        doneMenuItem.setVisible(false);
        ViewUtils.setActionBarTypeface(this, toolbar);

        skipView = findViewById(R.id.skip);
        skipView.setOnClickListener(new OnClickDispatcher(this, 6));

        // fragmentManager and doneMenuItem must both be set before showPage, which uses them.
        fragmentManager = getSupportFragmentManager();
        showPage(DEFAULT_PAGE_INDEX);

        // Fetch the signal types from the backend
        SignalTypesHolder signalTypesHolder = SignalTypesHolder.getInstance();
        // Fails here if the holder is missing rather than later inside the callback that fills it.
        Objects.requireNonNull(signalTypesHolder);
        ApiProvider.getInstance().getApi().getSignalTypes().enqueue(new SignalTypesCallback(signalTypesHolder));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes with the shared-element transition, and the item is still passed on to
            // the base class.
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    public final void showNextPage() {
        showPage(currentPage + 1);
    }

    /**
     * Builds the fragment for pageIndex and sets its enter and return transitions plus the
     * outgoing fragment's exit transition. It then replaces the container and updates the done
     * item, currentPage and analytics. Index 0 is preferred style, 1 and 2 alternative style, 3
     * price range, and any other index the completion page.
     */
    public final void showPage(int pageIndex) {
        Fragment fragment;

        if (pageIndex == 0) {
            fragment = new TasteProfileQuestionnairePreferredStyleFragment();
        } else if (pageIndex == 1 || pageIndex == 2) {
            // Page 1 asks about RED, or WHITE if RED is preferred. Page 2 asks about SPARKLING if
            // RED is preferred, else WHITE, or SPARKLING if WHITE is preferred. Example: WHITE
            // picked first gives RED and then SPARKLING. SPARKLING picked first gives RED, then
            // WHITE unless RED was answered as preferred.
            PreferredStyleOption alternativeStyle = null;
            if (pageIndex == 1) {
                PreferredStyleOption alternativeStyleForRed = PreferredStyleOption.RED;
                if (isPreferred(alternativeStyleForRed)) {
                    alternativeStyleForRed = PreferredStyleOption.WHITE;
                }
                alternativeStyle = alternativeStyleForRed;
            } else if (pageIndex == 2) {
                if (isPreferred(PreferredStyleOption.RED)) {
                    PreferredStyleOption alternativeStyleForWhite = PreferredStyleOption.SPARKLING;
                    alternativeStyle = alternativeStyleForWhite;
                } else {
                    PreferredStyleOption alternativeStyleForWhite = PreferredStyleOption.WHITE;
                    if (isPreferred(alternativeStyleForWhite)) {
                        alternativeStyleForWhite = PreferredStyleOption.SPARKLING;
                    }
                    alternativeStyle = alternativeStyleForWhite;
                }
            }

            fragment = new TasteProfileQuestionnaireAlternativeStyleFragment();
            Bundle args = new Bundle();
            // The fragment reads the style to ask about and its page position from these argument
            // keys.
            args.putSerializable("alternative style", alternativeStyle);
            args.putInt("position", pageIndex);
            fragment.setArguments(args);
        } else if (pageIndex == 3) {
            fragment = new TasteProfileQuestionnairePriceRangeFragment();
        } else {
            boolean isTasteProfileFlow = this.isTasteProfileFlow;
            fragment = new TasteProfileQuestionnaireCompleteFragment();
            Bundle args = new Bundle();
            // The completion page gets the flow flag read in onCreate.
            args.putBoolean("taste profile", isTasteProfileFlow);
            fragment.setArguments(args);
        }

        // On the first call the container is empty, so no exit transition is set.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        TransitionSet exitTransitions = new TransitionSet();
        VisibilityTransition disappear = new VisibilityTransition(2);
        // The message and price-range views are left out of the general disappear transition; the
        // price-range views get their own fade below.
        disappear.excludeTarget(R.id.message, true);
        disappear.excludeTarget(R.id.price_range_min_value, true);
        disappear.excludeTarget(R.id.price_range_dash, true);
        disappear.excludeTarget(R.id.price_range_max_value, true);
        disappear.excludeTarget(R.id.price_range_seek_bar, true);
        disappear.setInterpolator(new AccelerateInterpolator());
        disappear.setDuration(250);
        exitTransitions.addTransition(disappear);

        Fade fade = new Fade();
        fade.addTarget(R.id.price_range_min_value);
        fade.addTarget(R.id.price_range_dash);
        fade.addTarget(R.id.price_range_max_value);
        fade.addTarget(R.id.price_range_seek_bar);
        fade.setDuration(250);
        exitTransitions.addTransition(fade);
        if (currentFragment != null) {
            currentFragment.setExitTransition(exitTransitions);
        }

        // Enter set: the footer circle, then the often, sometimes, rarely and never views at start
        // delays of 0, 100, 200 and 300 ms with an overshoot, plus a headline fade.
        TransitionSet enterTransitions = new TransitionSet();
        VisibilityTransition footerAppear = new VisibilityTransition();
        footerAppear.addTarget(R.id.footer_circle);
        footerAppear.setDuration(250);
        enterTransitions.addTransition(footerAppear);

        VisibilityTransition rightAppear = new VisibilityTransition();
        rightAppear.addTarget(R.id.often);
        rightAppear.setInterpolator(new AnticipateOvershootInterpolator());
        enterTransitions.addTransition(rightAppear);

        VisibilityTransition rightSecondAppear = new VisibilityTransition();
        rightSecondAppear.addTarget(R.id.sometimes);
        rightSecondAppear.setInterpolator(new AnticipateOvershootInterpolator());
        rightSecondAppear.setStartDelay(100);
        enterTransitions.addTransition(rightSecondAppear);

        VisibilityTransition rightThirdAppear = new VisibilityTransition();
        rightThirdAppear.addTarget(R.id.rarely);
        rightThirdAppear.setInterpolator(new AnticipateOvershootInterpolator());
        rightThirdAppear.setStartDelay(200);
        enterTransitions.addTransition(rightThirdAppear);

        VisibilityTransition rightFourthAppear = new VisibilityTransition();
        rightFourthAppear.addTarget(R.id.never);
        rightFourthAppear.setInterpolator(new AnticipateOvershootInterpolator());
        rightFourthAppear.setStartDelay(300);
        enterTransitions.addTransition(rightFourthAppear);

        Fade headlineFade = new Fade();
        // Pages before 4 fade in the message view; the completion page fades in its headline
        // instead.
        if (pageIndex < 4) {
            headlineFade.addTarget(R.id.message);
        } else {
            headlineFade.addTarget(R.id.headline);
        }
        headlineFade.setDuration(250);
        enterTransitions.addTransition(headlineFade);

        if (pageIndex == 4) {
            // On the completion page these views fade with a 250 ms delay, so they start as the
            // 250 ms headline fade ends.
            Fade hideViews = new Fade();
            hideViews.addTarget(R.id.message);
            hideViews.addTarget(R.id.search_headline);
            hideViews.addTarget(R.id.search_message);
            hideViews.addTarget(R.id.search_soltator);
            hideViews.setDuration(250);
            hideViews.setStartDelay(250);
            enterTransitions.addTransition(hideViews);
        }

        fragment.setEnterTransition(enterTransitions);
        // A return uses the same disappear transition as leaving a page.
        fragment.setReturnTransition(disappear);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No back-stack entry is added, so the fragment manager does not pop back through earlier
        // pages.
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commit();

        // Any index other than 4 hides the done item.
        doneMenuItem.setVisible(pageIndex == 4);

        // Recorded after the transaction so the next showNextPage continues from this page.
        currentPage = pageIndex;

        AnalyticsEvent event = AnalyticsEvent.MARKET_ONBOARDING_SHOW;
        // Analytics page numbers are 1-based: indexes 0 to 2 report pages 1 to 3.
        if (pageIndex < 3) {
            Analytics.getInstance().track(event,
                    "Type", "Questionnaire",
                    "Page", pageIndex + 1);
        } else if (pageIndex == 3) {
            Analytics.getInstance().track(event, "Type", "Price range");
        } else {
            // Any index above 3 marks onboarding as completed in preferences and hides the skip
            // button.
            PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "onboarding campaign completed", true);
            AnimationUtils.hideView(skipView);
            Analytics.getInstance().track(event, "Type", "Success page");
        }
    }

    /**
     * Lists every style label with its stored level, in enum order; a style with no answer gets an
     * empty string. The 10 slots hold the four fixed strings plus three label/level pairs.
     */
    public final void logStyleSelections() {
        Serializable[] properties = new Serializable[10];
        properties[0] = "Type";
        properties[1] = "Questionnaire";
        properties[2] = "Action";
        properties[3] = "Respond";

        int i = 0;

        for (PreferredStyleOption wineStyle : PreferredStyleOption.values()) {
            properties[4 + i * 2] = wineStyle.label;
            PreferenceLevel preferenceLevel = selectedStyles.get(wineStyle);
            properties[4 + i * 2 + 1] = preferenceLevel == null ? "" : preferenceLevel.label;
            ++i;
        }

        Analytics.getInstance().track(AnalyticsEvent.MARKET_ONBOARDING_ACTION, properties);
    }

    public final boolean isPreferred(PreferredStyleOption preferredStyle) {
        // A missing style reads as null and so is never preferred.
        return PreferenceLevel.PREFERRED.equals(selectedStyles.get(preferredStyle));
    }

    /**
     * Turns the stored style levels into percentage shares, with three fixed types at 1 each, and
     * enqueues them as a wine-types signal. It acts only when currentPage is 2, right after the
     * second alternative-style answer.
     */
    public final void sendWineTypesSignal() {
        if (currentPage != 2) {
            return;
        }

        System.out.println("Help me!");

        Map<PreferredStyleOption, PreferenceLevel> selectedStyles = this.selectedStyles;
        HashMap<PreferredStyleOption, Integer> preferences = new HashMap<>();
        int totalCount = 0;
        for (Entry<PreferredStyleOption, PreferenceLevel> entry : selectedStyles.entrySet()) {
            // A null level counts as weight 2. totalCount includes every weight, even the one that
            // will later take the remainder.
            int preference = entry.getValue() == null ? 2 : entry.getValue().weight;
            preferences.put(entry.getKey(), preference);
            totalCount += preference;
        }

        // The remaining 3% go to rosé, dessert and fortified wines below
        final float maxPercentage = 97F;

        HashMap<PreferredStyleOption, Integer> wineTypePercentages;
        // With fewer than three answered styles, each style without an answer gets weight 2, which
        // is also added to totalCount.
        if (preferences.size() < 3) {
            List<PreferredStyleOption> selectedStylesList = new ArrayList<>();
            for (Entry<PreferredStyleOption, Integer> entry : preferences.entrySet()) {
                selectedStylesList.add(entry.getKey());
            }
            PreferredStyleOption[] preferredStyles = PreferredStyleOption.values();
            for (PreferredStyleOption preferredStyle : preferredStyles) {
                if (!selectedStylesList.contains(preferredStyle)) {
                    preferences.put(preferredStyle, 2);
                    totalCount += 2;
                }
            }

            wineTypePercentages = new HashMap<>();
        } else {
            wineTypePercentages = new HashMap<>();
        }


        PreferredStyleOption dominantWineType = null;
        Set<Entry<PreferredStyleOption, Integer>> entrySet = preferences.entrySet();
        int sum = 0;
        for (Entry<PreferredStyleOption, Integer> entry : entrySet) {
            // A weight of 7 marks the style that takes the rounding remainder; each other style
            // gets round(97 × weight / totalCount). Example with weights 7, 3 and 2 (total 12):
            // 24.25 rounds to 24 and about 16.17 rounds to 16. That makes sum 40, so the weight-7
            // style gets 97 − 40 = 57.
            if (entry.getValue() == 7) {
                dominantWineType = entry.getKey();
            } else {
                int percentage = Math.round((maxPercentage * entry.getValue()) / totalCount);

                wineTypePercentages.put(entry.getKey(), percentage);
                sum += percentage;
            }
        }

        HashMap<PreferredStyleOption, Integer> finalWineTypePercentages;
        // Without a weight-7 style there is nothing to take the remainder, so no shares are kept
        // and the payload is null.
        if (dominantWineType == null) {
            finalWineTypePercentages = null;
        } else {
            wineTypePercentages.put(dominantWineType, (int) (maxPercentage - sum));

            finalWineTypePercentages = wineTypePercentages;
        }


        HashMap<String, Object> map = new HashMap<String, Object>();
        if (finalWineTypePercentages != null) {
            Set<Entry<PreferredStyleOption, Integer>> wineTypes = finalWineTypePercentages.entrySet();
            for (Entry<PreferredStyleOption, Integer> wineType : wineTypes) {
                // Each style is keyed by its wine type number. The three fixed types add 1 each,
                // bringing 97 up to 100.
                ValueMapHelper.putValue(map, wineType.getKey().wineType.number(), wineType.getValue());
            }
            ValueMapHelper.putValue(map, WineType.ROSE.number(), 1);
            ValueMapHelper.putValue(map, WineType.DESSERT.number(), 1);
            ValueMapHelper.putValue(map, WineType.FORTIFIED.number(), 1);
        }

        // The signal is enqueued either way; only its payload is null when no shares were
        // computed.
        SignalInput signalInput = new SignalInput(SignalType.Name.UWP_WINE_TYPES, CoreApplication.getAppUserId(), finalWineTypePercentages == null ? null : map);
        SendSignalWorker.enqueue(signalInput);
    }
}
