/*
 * One click listener class serves five different views; the action code given at construction
 * decides how onClick casts owner, data and holder and what it does. Action 0 toggles a flavor
 * keyword and reloads reviews, 1 asks to confirm removing a feed item, 2 toggles a filter, 3 lists
 * all sub-regions, and 4 opens a mixed case screen. Any other action starts the flurp's adventure
 * if needed, animates the flurp screen and logs analytics.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import lp.LaunchIntentListener;
import app.clicklisteners.AnimatedValueUpdater;
import network.NetworkUtils;
import adventures.AdventureRepository;
import app.ui.ActivityFeedAdapter;
import app.ui.FilterAdapter;
import filters.FilterItem;
import regiondetails.RegionDetailsUpdater;
import xn.SubRegionsAdapter;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 4 have their own case; every other value takes the default flurp branch.
     */
    public final int action;
    public final Object owner;
    public final Object data;
    public final Object holder;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ReviewsByTasteActivity.KeywordsAdapter keywordsAdapter = (ReviewsByTasteActivity.KeywordsAdapter) this.owner;
                FlavorKeyword flavorKeyword = (FlavorKeyword) this.data;
                RecyclerView.ViewHolder keywordHolder = (ReviewsByTasteActivity.KeywordsAdapter.KeywordViewHolder) this.holder;
                Objects.requireNonNull(keywordsAdapter);
                // Offline taps change nothing and only show a snackbar asking the user to go
                // online.
                if (NetworkUtils.isOnline()) {
                    // Tapping toggles the keyword's membership in selectedKeywords; with nothing
                    // selected, reviews load for all keywords instead of an empty list.
                    if (keywordsAdapter.selectedKeywords.contains(flavorKeyword)) {
                        keywordsAdapter.selectedKeywords.remove(flavorKeyword);
                    } else {
                        keywordsAdapter.selectedKeywords.add(flavorKeyword);
                    }
                    ReviewsByTasteActivity reviewsByTasteActivity = keywordsAdapter.activity;
                    List<FlavorKeyword> list = keywordsAdapter.selectedKeywords.isEmpty() ? keywordsAdapter.keywords : keywordsAdapter.selectedKeywords;
                    reviewsByTasteActivity.loadReviews(list);
                    // Only the tapped row is rebound, by its adapter position, to show its new
                    // state.
                    keywordsAdapter.notifyItemChanged(keywordHolder.getAdapterPosition());
                    return;
                }
                Snackbar.make(keywordsAdapter.activity.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, 0).show();
                return;
            case 1:
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) this.owner;
                ViewGroup viewGroup = (ViewGroup) this.data;
                RecyclerView.ViewHolder itemHolder = (ActivityFeedAdapter.ItemViewHolder) this.holder;
                Objects.requireNonNull(activityFeedAdapter);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(viewGroup.getContext());
                // The title depends on position: the first row asks to remove a place, and every
                // other row asks to remove a price.
                dialogBuilder.setTitle(itemHolder.getBindingAdapterPosition() == 0 ? R.string.remove_place : R.string.remove_price);
                // The removal is done by DialogActionListener on the positive button; cancel only
                // dismisses the dialog.
                dialogBuilder.setPositiveButton(viewGroup.getContext().getString(R.string.remove), new DialogActionListener(activityFeedAdapter, itemHolder, 1));
                dialogBuilder.setNegativeButton(viewGroup.getContext().getString(R.string.cancel), DismissListener.INSTANCE);
                dialogBuilder.show();
                return;
            case 2:
                FilterAdapter filterAdapter = (FilterAdapter) this.owner;
                FilterItem filterItem = (FilterItem) this.data;
                FilterAdapter.ViewHolder filterHolder = (FilterAdapter.ViewHolder) this.holder;
                Objects.requireNonNull(filterAdapter);
                // The flag is flipped first so that both the row rebind and the listener see the
                // new state.
                filterItem.active = !filterItem.active;
                filterAdapter.bindSelection(filterHolder, filterItem);
                filterAdapter.listener.onFilterToggled(filterItem);
                return;
            case 3:
                RegionDetailsUpdater regionDetailsUpdater = (RegionDetailsUpdater) this.owner;
                RegionDetailsUpdater.ViewHolder regionHolder = (RegionDetailsUpdater.ViewHolder) this.data;
                SubRegionsAdapter subRegionsAdapter = (SubRegionsAdapter) this.holder;
                Objects.requireNonNull(regionDetailsUpdater);
                // 8 is View.GONE, which hides the show more control.
                regionHolder.showMoreView.setVisibility(8);
                List<RegionBackend> subRegions = ((RegionBackend) regionDetailsUpdater.region).subRegions;
                if (subRegionsAdapter.regions == null) {
                    subRegionsAdapter.regions = new ArrayList<>();
                }
                // A null sub-region list leaves the adapter's list unchanged, but the adapter is
                // still refreshed.
                if (subRegions != null) {
                    subRegionsAdapter.regions.addAll(subRegions);
                }
                subRegionsAdapter.notifyDataSetChanged();
                return;
            case 4:
                String source = (String) this.owner;
                Context context = (Context) this.data;
                MixedCase mixedCase = (MixedCase) this.holder;
                // Tracks the banner action with its source, then opens MixedCaseActivity with the
                // case and the same source as extras.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", source);
                Intent intent = new Intent(context, MixedCaseActivity.class);
                intent.putExtra("mixed_case", mixedCase);
                intent.putExtra("mixed_case_source", source);
                context.startActivity(intent);
                return;
            default:
                FlurpFragment flurpFragment = (FlurpFragment) this.owner;
                View fadingView = (View) this.data;
                Intent launchIntent = (Intent) this.holder;
                FragmentActivity activity = flurpFragment.getActivity();
                // The adventure is started only if it has not been started already.
                if (!flurpFragment.userAdventure.adventure.started) {
                    AdventureRepository.getInstance().startAdventure(flurpFragment.userAdventure);
                }
                // The animation runs only when the host is a FlurpActivity; from any other host
                // the click still starts the adventure and logs analytics.
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    // Animates an int from the container's top padding to its full height, and
                    // each value goes to an AnimatedValueUpdater built with the activity.
                    ValueAnimator animator = ObjectAnimator.ofInt(flurpActivity.contentContainer.getPaddingTop(), flurpActivity.contentContainer.getHeight());
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new AnimatedValueUpdater(flurpActivity, 1));
                    animator.start();
                    animator.addListener(new LaunchIntentListener(flurpActivity, launchIntent));
                    fadingView.animate().alpha(0.0f).start();
                }
                // Analytics gets alternating keys and values describing the flurp action, its
                // adventure, challenge, total and index.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_FLURP_ACTION, "action", flurpFragment.action, "flurp_id", flurpFragment.flurp.getId(), "adventure_id", flurpFragment.userAdventure.adventure.id, "challenge_id", flurpFragment.challenge.id, "total", flurpFragment.total, "index", flurpFragment.index);
                return;
        }
    }

    /**
     * The arguments are stored in the same order as the fields, except that action comes last.
     */
    public ClickHandler(Object owner, Object data, Object holder, int action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
        this.holder = holder;
    }
}
