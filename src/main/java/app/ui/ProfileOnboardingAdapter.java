/*
 * Supplies the pages of a swipeable onboarding pager whose content depends on a display level.
 * getCount reports how many pages the level has. getItem asks getStep which onboarding step a
 * position maps to, then builds a pager fragment for that step from a fixed set of image, text and
 * curve resources. The level is set once in the constructor and read by both the count and the
 * item lookup, so both work from the same page sequence.
 */
package app.ui;

import static app.util2.OnboardingTips.OnboardingDisplay.*;
import static app.util2.OnboardingTips.OnboardingStep.*;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.util2.OnboardingTips.OnboardingDisplay;
import app.util2.OnboardingTips.OnboardingStep;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.views.R;

/**
 * The onboarding pager adapter.
 */
public class ProfileOnboardingAdapter extends FragmentStatePagerAdapter {

    /**
     * Chosen display level. A null value gives an empty pager because getCount returns 0. The
     * field is final, so showing another level needs a new adapter.
     */
    public final OnboardingDisplay level;

    public ProfileOnboardingAdapter(FragmentManager fm, OnboardingDisplay level) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        this.level = level;
    }

    /**
     * Each step gets its own icon, three string resources for title, description and button label,
     * and a curve drawable. For BASIC the curves run curve_1 to curve_5 across positions 0 to 4,
     * and for LEVEL_UP they run curve_2 to curve_5 across positions 0 to 3.
     */
    @Override
    public Fragment getItem(int position) {
        // Every path in getStep returns a step, so this switch never sees null; for example,
        // LEVEL_UP at position 2 resolves to FOLLOW_USER and yields the follow image with curve_4.
        switch (getStep(level, position)) {
            case SCAN_LABEL:
                return ProfileOnboardingPagerFragment.newInstance(SCAN_LABEL, R.drawable.profile_onboarding_scan, soltator.web.app.R.string.profile_onboarding_scan_label
                        , soltator.web.app.R.string.profile_onboarding_scan_label_description, soltator.web.app.R.string.profile_onboarding_scan_label_button, soltator.web.app.R.drawable.profile_onboarding_curve_2);
            case SEARCH_WINE:
                return ProfileOnboardingPagerFragment.newInstance(SEARCH_WINE, R.drawable.profile_onboarding_search, soltator.web.app.R.string.profile_onboarding_search_wine
                        , soltator.web.app.R.string.profile_onboarding_search_wine_description, soltator.web.app.R.string.profile_onboarding_search_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_3);
            case RATE_WINE:
                return ProfileOnboardingPagerFragment.newInstance(RATE_WINE, R.drawable.profile_onboarding_rate, soltator.web.app.R.string.profile_onboarding_rate_wine
                        , soltator.web.app.R.string.profile_onboarding_rate_wine_description, soltator.web.app.R.string.profile_onboarding_rate_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_4);
            case SET_PREF:
                return ProfileOnboardingPagerFragment.newInstance(SET_PREF, R.drawable.profile_onboarding_prefs, soltator.web.app.R.string.profile_onboarding_set_pref
                        , soltator.web.app.R.string.profile_onboarding_set_pref_description, soltator.web.app.R.string.profile_onboarding_set_pref_button, soltator.web.app.R.drawable.profile_onboarding_curve_5);
            case SCAN_LIST:
                return ProfileOnboardingPagerFragment.newInstance(SCAN_LIST, R.drawable.profile_onboarding_winelist, soltator.web.app.R.string.profile_onboarding_scan_list
                        , soltator.web.app.R.string.profile_onboarding_scan_list_description, soltator.web.app.R.string.profile_onboarding_scan_list_button, soltator.web.app.R.drawable.profile_onboarding_curve_2);
            case COMPARE_WINES:
                return ProfileOnboardingPagerFragment.newInstance(COMPARE_WINES, R.drawable.profile_onboarding_compare, soltator.web.app.R.string.profile_onboarding_compare_wines
                        , soltator.web.app.R.string.profile_onboarding_compare_wines_description, soltator.web.app.R.string.profile_onboarding_compare_wines_button, soltator.web.app.R.drawable.profile_onboarding_curve_3);
            case FOLLOW_USER:
                return ProfileOnboardingPagerFragment.newInstance(FOLLOW_USER, R.drawable.profile_onboarding_follow, soltator.web.app.R.string.profile_onboarding_follow_user
                        , soltator.web.app.R.string.profile_onboarding_follow_user_description, soltator.web.app.R.string.profile_onboarding_follow_user_button, soltator.web.app.R.drawable.profile_onboarding_curve_4);
            case WISHLIST_WINE:
                return ProfileOnboardingPagerFragment.newInstance(WISHLIST_WINE, R.drawable.profile_onboarding_wishlist, soltator.web.app.R.string.profile_onboarding_wishlist_wine
                        , soltator.web.app.R.string.profile_onboarding_wishlist_wine_description, soltator.web.app.R.string.profile_onboarding_wishlist_wine_button, soltator.web.app.R.drawable.profile_onboarding_curve_5);
            case CREATE_PROFILE:
            // Sharing the default with CREATE_PROFILE means any step without its own case falls
            // back to the profile page.
            default:
                return ProfileOnboardingPagerFragment.newInstance(CREATE_PROFILE, R.drawable.profile_onboarding_profile, soltator.web.app.R.string.profile_onboarding_create_profile
                        , soltator.web.app.R.string.profile_onboarding_create_profile_description, soltator.web.app.R.string.profile_onboarding_create_profile_button, soltator.web.app.R.drawable.profile_onboarding_curve_1);
        }
    }

    /**
     * The count depends on the display level.
     */
    @Override
    public int getCount() {
        if (level == null) {
            return 0;
        }
        // BASIC covers positions 0 to 4, five pages ending at SET_PREF; any other non-null level
        // reports four, matching the LEVEL_UP positions 0 to 3.
        return BASIC.equals(level) ? 5: 4;
    }

    /**
     * Utility method to get the tip type by level and position.
     */
    public OnboardingStep getStep(OnboardingDisplay level, int position){
        // Position 0 and any position outside 1 to 4 both land on CREATE_PROFILE through the
        // shared default.
        if (BASIC.equals(level)) {
            switch (position) {
                case 1:
                    return SCAN_LABEL;
                case 2:
                    return SEARCH_WINE;
                case 3:
                    return RATE_WINE;
                case 4:
                    return SET_PREF;
                case 0:
                default:
                    return CREATE_PROFILE;
            }
        } else if (LEVEL_UP.equals(level)) {
            // LEVEL_UP starts with SCAN_LIST at position 0, and positions beyond 3 also fall back
            // to it.
            switch (position) {
                case 1:
                    return COMPARE_WINES;
                case 2:
                    return FOLLOW_USER;
                case 3:
                    return WISHLIST_WINE;
                case 0:
                default:
                    return SCAN_LIST;
            }
        }
        // A null level, or one matching neither branch, yields CREATE_PROFILE for every position.
        return CREATE_PROFILE;
    }
}
