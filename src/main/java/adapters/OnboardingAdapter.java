/*
 * Supplies the pages of the shop onboarding pager and builds their shared content. When
 * RegionTypes.matches(1, version) holds there is one page with one image, one message and a
 * get-started button; otherwise three images and messages with a next button. Each page fragment
 * gets the whole content from buildMessage, its position and whether it is the last page.
 */
package adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.marketsection.fragments.OnboardingMessageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.regions.RegionTypes;
import models.OnboardingMessage;
import soltator.web.app.R;

/**
 * Pages of the shop onboarding: version 1 is the short one (one page), any other the extended
 * one (three pages). remoteValue, the number of merchants in the user's country once the market
 * stats answer, goes into the merchants page.
 */
public class OnboardingAdapter extends FragmentStateAdapter {
    public final Fragment fragment;
    public final int version;
    /**
     * Null until set from outside; null or zero makes the merchants page use the text without a
     * count.
     */
    public Integer remoteValue;

    public OnboardingAdapter(Fragment fragment, int version) {
        super(fragment);
        this.fragment = fragment;
        this.version = version;
    }

    /** The pages' content for the current merchant count. */
    public OnboardingMessage buildMessage(Context context) {
        List<Integer> drawables = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        if (RegionTypes.matches(1, version)) {
            drawables.add(R.drawable.wine_shelf_buying_from_phone);
            messages.add(context.getString(R.string.shop_onboarding_usp_prices));
            return new OnboardingMessage(drawables, messages, context.getString(R.string.shop_onboarding_get_started));
        }
        drawables.addAll(Arrays.asList(R.drawable.wine_shelf_buying_from_phone, R.drawable.wine_shelf_supermarket_scan,
                R.drawable.wine_shelf_ratings));
        messages.add(context.getString(R.string.shop_onboarding_usp_prices));
        // E.g. a remoteValue of 250 is filled into the merchants-count string; 0, a negative value
        // or null picks the plain merchants string.
        messages.add(remoteValue != null && remoteValue > 0
                ? context.getString(R.string.shop_onboarding_usp_merchants_count, remoteValue)
                : context.getString(R.string.shop_onboarding_usp_merchants));
        messages.add(context.getString(R.string.shop_onboarding_usp_taste));
        return new OnboardingMessage(drawables, messages, context.getString(R.string.shop_onboarding_next));
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Content is rebuilt for each page as it is created, so a remoteValue set before a page is
        // created appears on that page, while pages already created keep the text they got.
        OnboardingMessage message = buildMessage(fragment.requireContext());
        return OnboardingMessageFragment.newInstance(message, position == getItemCount() - 1, position);
    }

    @Override
    public int getItemCount() {
        // Must agree with buildMessage's branch, since createFragment marks position
        // getItemCount() - 1 as the last page.
        return RegionTypes.matches(1, version) ? 1 : 3;
    }
}
