/*
 * Runs one deferred action on a single target object; kind selects the branch, and each branch
 * casts the target to the type it expects, with both values fixed at construction. Most kinds are
 * view updates. Kinds 14 and 17 first obtain data and then pass it to
 * app.dispatch.DispatchRunnable through runOnUiThread. Kind 0 is the delayed step that
 * BinaryDispatchRunnable schedules and starts RegistrationTask on a one-thread executor. Kinds 9
 * and 12 lock the adapter they change.
 */
package app.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.fragments.BaseUPPFragment;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import app.discovery.ProfileContentFragment;
import app.discovery.SearchAllSoltatorFragment2;

import app.util2.GoogleSignInHelper2;
import app.util2.OnboardingTips;
import app.util2.VintageHelper;

import app.tasks2.ActionRunnable;
import app.tasks2.ListenerHolder;

import app.listeners.ReviewCardClickListener;
import app.listeners.ReviewExpandRunnable;
import app.listeners.UserProfileClickListener;
import app.listeners.WineListActivityHolder;

import app.clicklisteners.WineClubSubscriptionCallback;


import app.market.adapters.MerchandizingAdapter;
import app.market.band.BitmapParticleConfig;

import app.ui.lists.RankingPresenter;

import app.adventure.binder.OneVintageBinder;

import checkout.RecyclerAnimationHelper;

import threading.TaskExecutor;

import perf.PerfStartupTask;
import perf.PerfToggles;

import com.soltator.marketsection.MerchandizingFragment;
import market.clicks.WineStyleInfo;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.adapters.WineListAdapter;

import analytics.Analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(). 0 and 1 to 19 have their own cases, and any other value
     * refreshes a OneVintageBinder.
     */
    public final int kind;
    /**
     * The single operand, whose runtime type must match kind; run() casts it unchecked, so a
     * mismatch throws ClassCastException when the runnable runs.
     */
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        if (i != 0) {
            Object obj = this.target;
            switch (i) {
                case 1:
                    ListenerHolder listenerHolder = (ListenerHolder) obj;
                    // Passes the statement text and an empty, immutable argument list to the
                    // listener.
                    listenerHolder.listener.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
                    return;
                case 2:
                    PerfStartupTask startupTask = (PerfStartupTask) obj;

                    PerfToggles toggles = startupTask.perfToggles;
                    // One flag drives both toggles, so they always end up in the same enabled
                    // state.
                    boolean enabled = startupTask.startupEnabled;
                    toggles.first.setEnabled(enabled);
                    toggles.second.setEnabled(enabled);
                    return;
                case 3:
                    ReviewActivity reviewActivity = ((ReviewActivity.ReviewLayoutListenerHolder) obj).outer;

                    // Requests the soft keyboard for the input view with no flags; the activity is
                    // reached through the holder's outer reference.
                    InputMethodManager inputMethodManager = (InputMethodManager) reviewActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(reviewActivity.inputView, 0);
                    return;
                case 4:
                    ScanningWineListImageActivity scanningWineListImageActivity = (ScanningWineListImageActivity) obj;
                    // Uploads whichever file highResImageFile holds at the moment this runs.
                    scanningWineListImageActivity.uploadMenuImage(scanningWineListImageActivity.highResImageFile);
                    return;
                case 5:
                    TopListsDetailsActivity topListsDetailsActivity = (TopListsDetailsActivity) obj;

                    // The flag guards the postponed enter transition: the first run sets it and
                    // starts the transition, and every later run returns without effect.
                    if (!topListsDetailsActivity.transitionPending.get()) {
                        topListsDetailsActivity.transitionPending.set(true);
                        topListsDetailsActivity.supportStartPostponedEnterTransition();
                        return;
                    }
                    return;
                case 6:
                    ActivityNavigator activityNavigator = (ActivityNavigator) obj;
                    // Re-applies the navigator's own current state object.
                    activityNavigator.applyState(activityNavigator.state);
                    return;
                case 7:
                    WineListResultActivity wineListResultActivity = ((WineListActivityHolder) obj).activity;
                    // Nothing is bound until a match has been selected.
                    if (wineListResultActivity.selectedMatch == null) {
                        return;
                    }
                    wineListResultActivity.matchContainer.setBackgroundColor(wineListResultActivity.getResources().getColor(R.color.glass_bright));
                    // Zeroes the spacer height through its existing layout params.
                    wineListResultActivity.spacerView.getLayoutParams().height = 0;
                    if (wineListResultActivity.selectedMatch.getVintage() != null) {
                        wineListResultActivity.noMatchView.setVisibility(View.GONE);
                        // The action view stays hidden when the use_mlkit preference is true; an
                        // unset preference counts as false.
                        if (!CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false)) {
                            wineListResultActivity.matchActionView.setVisibility(View.VISIBLE);
                        }
                        wineListResultActivity.matchCard.setVisibility(View.VISIBLE);
                        wineListResultActivity.appBarLayout.setExpanded(false);
                        Vintage vintage = wineListResultActivity.selectedMatch.getVintage();
                        wineListResultActivity.matchCard.setTag(vintage);
                        // The card carries the vintage as its tag and the activity as its click
                        // listener, so the vintage can be read from the clicked view.
                        wineListResultActivity.matchCard.setOnClickListener(wineListResultActivity);
                        long vintageId = vintage.getId();
                        // Reviews are shown only if this vintage already has a cached, non-empty
                        // list; the get and put leave the map's entry as it was.
                        if (wineListResultActivity.reviewsByVintageId.containsKey(vintageId)) {
                            List<ReviewBackend> list = wineListResultActivity.reviewsByVintageId.get(vintageId);
                            wineListResultActivity.reviewsByVintageId.put(vintageId, list);
                            if (list != null && !list.isEmpty()) {
                                MenuScanMatch<Vintage> match = wineListResultActivity.selectedMatch;
                                // Re-checks that the selection still refers to the same vintage id
                                // before binding the first review of the list.
                                if (match != null && match.getVintage() != null && vintageId == wineListResultActivity.selectedMatch.getVintage().getId()) {
                                    wineListResultActivity.matchContainer.setBackgroundColor(wineListResultActivity.getResources().getColor(android.R.color.transparent));
                                    ImageView imageView = (ImageView) wineListResultActivity.reviewView.findViewById(R.id.winetipslist_friendicon_img);
                                    ImageView imageView2 = (ImageView) wineListResultActivity.reviewView.findViewById(R.id.featured_icon_img);
                                    SpannableTextView spannableTextView = (SpannableTextView) wineListResultActivity.reviewView.findViewById(R.id.userNameAndRatings);
                                    RatingBar ratingBar = (RatingBar) wineListResultActivity.reviewView.findViewById(R.id.relatedUser_rating);
                                    TextView textView = (TextView) wineListResultActivity.reviewView.findViewById(R.id.featured_followers_txt);
                                    TextView commentTextView = (TextView) wineListResultActivity.reviewView.findViewById(R.id.winetipslist_comment_txt);
                                    // The comment starts hidden and is shown further down only
                                    // when the review has a non-empty note; it is capped at four
                                    // lines and made clickable with its own listener.
                                    commentTextView.setVisibility(View.GONE);
                                    commentTextView.setClickable(true);
                                    commentTextView.setMaxLines(4);
                                    commentTextView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(wineListResultActivity, commentTextView, 2));
                                    ReviewBackend review = list.get(0);
                                    ActivityItemBase activityItemBase = review.activity;
                                    // The whole review card gets a click listener only when the
                                    // review's activity id is positive; otherwise any earlier
                                    // listener is cleared.
                                    if (activityItemBase == null || activityItemBase.id <= 0) {
                                        wineListResultActivity.reviewView.setOnClickListener(null);
                                    } else {
                                        wineListResultActivity.reviewView.setOnClickListener(new ReviewCardClickListener(wineListResultActivity, review));
                                    }
                                    imageView.setOnClickListener(new UserProfileClickListener(wineListResultActivity, review));
                                    UserBackend user = review.user;
                                    if (user != null) {
                                        // The placeholder is set before any load, so it shows at
                                        // once even when the user has no image. If variations is
                                        // null the path is null, and Picasso then sets the
                                        // placeholder without making a request.
                                        imageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
                                        WineImageBackend image = user.image;
                                        if (image != null) {
                                            RequestCreator request = Picasso.get().load(image.variations == null ? null : image.variations.small_square);
                                            request.fit();
                                            request.placeholder(PicassoHelper.getUserPlaceholderImage());
                                            request.error(PicassoHelper.getUserPlaceholderImage());
                                            Transformation transformation = PicassoHelper.profileImageTransformation;

                                            request.transform(transformation);
                                            request.into(imageView, null);
                                        }
                                        // The featured badge is hidden first and shown again only
                                        // for featured users, so an earlier badge does not carry
                                        // over.
                                        imageView2.setVisibility(View.GONE);
                                        if (user.getIs_featured()) {
                                            imageView2.setVisibility(View.VISIBLE);
                                            imageView2.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
                                        }
                                        // A failure while binding the name and rating is logged
                                        // and does not stop the rest of the card from being
                                        // filled.
                                        try {
                                            wineListResultActivity.userRatingBinder.bind(wineListResultActivity, spannableTextView, review, ratingBar, wineListResultActivity.userId, wineListResultActivity.selectedMatch.getVintage().getYear());
                                        } catch (Exception e) {
                                            Log.e("WineListResultActivity", "Exception: ", e);
                                        }
                                        if (user.getIs_featured()) {
                                            textView.setText(wineListResultActivity.getString(R.string.featured_user_review));
                                        } else {
                                            // Featured users get a fixed label. Others get a
                                            // pluralised follower count, with missing statistics
                                            // counted as 0.
                                            UserStatistics userStatistics = user.statistics;
                                            int followers_count = userStatistics != null ? userStatistics.getFollowers_count() : 0;
                                            textView.setText(wineListResultActivity.getResources().getQuantityString(R.plurals.add_friends_follower_plural, followers_count, Integer.valueOf(followers_count)));
                                        }
                                    }
                                    if (!TextUtils.isEmpty(review.getNote())) {
                                        commentTextView.setText(review.getNote());
                                        commentTextView.setVisibility(View.VISIBLE);
                                    }
                                    // Posted to the app bar, so the expansion step for this
                                    // vintage id runs after the current binding has finished on
                                    // the UI thread.
                                    wineListResultActivity.appBarLayout.post(new ReviewExpandRunnable(wineListResultActivity, vintageId));
                                }
                            }
                        }
                        // The region line starts hidden and is shown only when the wine has a
                        // region with a non-empty country or name.
                        wineListResultActivity.regionText.setVisibility(View.GONE);
                        if (vintage.getLocal_wine() != null) {
                            Wine local_wine = vintage.getLocal_wine();
                            String name = local_wine.getName();
                            String year = vintage.getYear();
                            // Example: the name Reserva with the year 2015 gives Reserva 2015; an
                            // empty or null year leaves the name alone.
                            if (!TextUtils.isEmpty(year)) {
                                name = name + " " + year;
                            }
                            wineListResultActivity.wineNameText.setText(name);
                            if (local_wine.getLocal_winery() != null) {
                                wineListResultActivity.wineryNameText.setText(local_wine.getLocal_winery().getName());
                            }
                            if (local_wine.getLocal_region() != null && (!TextUtils.isEmpty(local_wine.getLocal_region().getCountry()) || !TextUtils.isEmpty(local_wine.getLocal_region().getName()))) {
                                wineListResultActivity.regionText.setVisibility(View.VISIBLE);
                                Region local_region = local_wine.getLocal_region();
                                String country = local_region.getCountry();
                                String name2 = local_region.getName();
                                // The country code is named in the app locale's language. For
                                // example, language en with code fr gives France, because Locale
                                // uppercases the country code.
                                String country2 = new Locale(CoreApplication.locale.getLanguage(), country).getDisplayCountry();
                                wineListResultActivity.regionText.setText(name2 + ", " + country2);
                                // The country's flag is drawn at the start of the region text.
                                wineListResultActivity.regionText.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(wineListResultActivity, vintage.getLocal_wine().getLocal_region().getCountry()), null, null, null);
                            }
                        }
                        if (vintage.getLocal_statistics() != null) {
                            VintageStatistics local_statistics = vintage.getLocal_statistics();
                            // An average of 0 or less shows a dash instead of a number, but the
                            // rating bar still receives the raw average.
                            if (local_statistics.getRatings_average() > 0.0f) {
                                wineListResultActivity.ratingAverageText.setText(wineListResultActivity.ratingFormat.format(local_statistics.getRatings_average()));
                            } else {
                                wineListResultActivity.ratingAverageText.setText("-");
                            }
                            wineListResultActivity.ratingBar.setRating(local_statistics.getRatings_average());
                            // Counts of 100 and above use a fixed string. Below that, the plural
                            // resource is chosen by the count and filled with it, so 42 picks the
                            // plural form for 42.
                            if (local_statistics.getRatings_count() >= 100) {
                                wineListResultActivity.ratingsCountText.setText(wineListResultActivity.getString(R.string.nine_nine_plus_ratings));
                            } else {
                                wineListResultActivity.ratingsCountText.setText(wineListResultActivity.getResources().getQuantityString(R.plurals.ratings_plural, local_statistics.getRatings_count().intValue(), local_statistics.getRatings_count()));
                            }
                        }
                        // Without an image URI, the placeholder resource is set directly and no
                        // load is started.
                        if (VintageHelper.getImageUri(vintage.getWineImage()) != null) {
                            RequestCreator request = Picasso.get().load(VintageHelper.getImageUri(vintage.getWineImage()));
                            request.fit();
                            request.centerCrop();
                            request.placeholder(R.drawable.thumbnail_placeholder);

                            Transformation transformation = PicassoHelper.transformationCornerRadiusFive;
                            request.transform(transformation);
                            request.into(wineListResultActivity.wineImage, null);
                        } else {
                            wineListResultActivity.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
                        }
                    } else {
                        // When no vintage matched, only the no-match view is shown and the scanned
                        // text is echoed in quotes, so Chateau X becomes "Chateau X".
                        wineListResultActivity.noMatchView.setVisibility(View.VISIBLE);
                        wineListResultActivity.matchActionView.setVisibility(View.GONE);
                        wineListResultActivity.matchCard.setVisibility(View.GONE);
                        wineListResultActivity.noMatchAction.setOnClickListener(wineListResultActivity);
                        wineListResultActivity.scannedText.setText("\"" + wineListResultActivity.selectedMatch.getText() + "\"");
                    }
                    // A demo launch hides the action view last, overriding whatever the branches
                    // above decided.
                    if (wineListResultActivity.getIntent().hasExtra("demo")) {
                        wineListResultActivity.matchActionView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 8:
                    ProfileContentFragment profileContentFragment = (ProfileContentFragment) obj;
                    // A missing onboarding display is reported with an empty type.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                            "Type", profileContentFragment.onboardingDisplay != null ? profileContentFragment.onboardingDisplay.label : "",
                            "Completed items", OnboardingTips.countCompleted(profileContentFragment.onboardingDisplay),
                            "Action", "Expand");
                    return;
                case 9:
                    SearchAllSoltatorFragment2 searchAllSoltatorFragment2 = (SearchAllSoltatorFragment2) obj;
                    WineListAdapter wineListAdapter = searchAllSoltatorFragment2.wineListAdapter;
                    // Takes the same adapter monitor that BinaryDispatchRunnable kind 7 holds
                    // while it replaces first-page rows, so removing the loading row cannot
                    // interleave with that replacement.
                    synchronized (wineListAdapter) {
                        wineListAdapter.removeLoadingRow();
                    }
                    return;
                case 10:
                    ((ContentLoadingProgressBar) obj).show();
                    return;
                case 11:
                    ((GoogleSignInHelper2) obj).listener.onGoogleSignInFailed();
                    return;
                case 12:
                    MerchandizingFragment marketRefreshHolder = (MerchandizingFragment) obj;
                    MerchandizingAdapter merchandizingAdapter = marketRefreshHolder.adapter;
                    // The whole reset runs under the adapter's monitor, so code that also locks
                    // the adapter sees either the old cards or the emptied, loading state.
                    synchronized (merchandizingAdapter) {
                        // The three banners are marked as not loaded (each band's own flag).
                        merchandizingAdapter.suggestionCard.loading = false;
                        merchandizingAdapter.winesCard.loaded = false;
                        merchandizingAdapter.scanCard.loading = false;
                        // Queued campaigns are cleared, and so are the static particle selection
                        // and caches; those statics belong to the class, not to this adapter.
                        merchandizingAdapter.pendingCampaigns.clear();
                        BitmapParticleConfig.selection = null;
                        ((HashMap) BitmapParticleConfig.itemCache).clear();
                        ((HashMap) BitmapParticleConfig.stateCache).clear();
                        // The count is read before clearCards so the removal notification covers
                        // the cards that were present: 7 cards give notifyItemRangeRemoved(0, 7).
                        int itemCount = merchandizingAdapter.getItemCount();
                        merchandizingAdapter.clearCards();
                        merchandizingAdapter.notifyItemRangeRemoved(0, itemCount);
                        // The band types still to load are rebuilt, starting from the first band
                        // type.
                        merchandizingAdapter.remainingTypes = merchandizingAdapter.buildViewTypes(merchandizingAdapter.firstBandType);
                        ((ExecutorService) merchandizingAdapter.executor.pool).shutdownNow();
                        // The old pool was just stopped with shutdownNow, which interrupts running
                        // tasks and drops queued ones; a fresh TaskExecutor replaces it for the
                        // reload.
                        merchandizingAdapter.executor = new TaskExecutor(2);
                        merchandizingAdapter.showLoading();
                    }
                    // Loading restarts outside the lock, and the refresh spinner is turned on only
                    // if the layout exists.
                    marketRefreshHolder.loadBands();
                    androidx.swiperefreshlayout.widget.SwipeRefreshLayout soltatorSwipeRefreshLayout = marketRefreshHolder.refreshLayout;
                    if (soltatorSwipeRefreshLayout != null) {
                        soltatorSwipeRefreshLayout.setRefreshing(true);
                        return;
                    }
                    return;
                case 13:
                    UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) obj;
                    // Places the indicator on the first option view in the container.
                    userPreferenceActivity.binding.indicator.moveTo(userPreferenceActivity.optionsContainer.getChildAt(0));
                    return;
                case 14:
                    WineClubSubscriptionCallback wineClubSubscriptionCallback = (WineClubSubscriptionCallback) obj;
                    // The fetch runs on whatever thread runs this runnable. Only the result is
                    // handed to the UI thread as app.dispatch.DispatchRunnable kind 11.
                    WineClubSubscriptionInfo info = RecyclerAnimationHelper.fetchSubscriptionInfo(wineClubSubscriptionCallback.activity.wineClub.id, wineClubSubscriptionCallback.activity.subscriptionInfo.id);
                    // runOnUiThread runs the result handler at once if this is already the UI
                    // thread, and otherwise queues it.
                    wineClubSubscriptionCallback.activity.runOnUiThread(new app.dispatch.DispatchRunnable(wineClubSubscriptionCallback, info, 11));
                    return;
                case 15:
                    MerchandizingAdapter adapter = (MerchandizingAdapter) obj;
                    adapter.removeLoadingItem();
                    return;
                case 16:
                    RecyclerView.ViewHolder holder = (RankingPresenter.RankingPair) obj;
                    RecyclerView parent = (RecyclerView) holder.itemView.getParent();
                    // A holder whose view is not attached has no parent and is left as is.
                    if (parent != null) {
                        int height = parent.getHeight();
                        // Stretch the item to at least the list's height
                        if (holder.itemView.getHeight() < height) {
                            // Example: with a 1200 px list, an 800 px item is set to 1200 px,
                            // while a 1400 px item keeps its height.
                            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                            layoutParams.height = height;
                            holder.itemView.setLayoutParams(layoutParams);
                            return;
                        }
                        return;
                    }
                    return;
                case 17:
                    BaseUPPFragment itemsFragment = (BaseUPPFragment) obj;
                    // Items are loaded on the thread running this runnable. The result reaches the
                    // list through app.dispatch.DispatchRunnable kind 15 on the UI thread only
                    // while the fragment still has its list and an activity; otherwise it is
                    // discarded.
                    List<WineStyleInfo> loadItems = itemsFragment.loadItems(itemsFragment.objectTypeId);
                    if (itemsFragment.recyclerView != null && itemsFragment.getActivity() != null) {
                        itemsFragment.getActivity().runOnUiThread(new app.dispatch.DispatchRunnable(itemsFragment, loadItems, 15));
                        return;
                    }
                    return;
                case 18:
                    StardustTextureView.startAnimation((StardustTextureView) obj);
                    return;
                case 19:
                    WineAdventureChapterFragment wineAdventureChapterFragment = (WineAdventureChapterFragment) obj;
                    // The background action starts before the overlay work and keeps running even
                    // if the layout step below fails.
                    new Thread(new ActionRunnable(wineAdventureChapterFragment, 22)).start();
                    try {
                        // The overlay is sized and shown only for a locked chapter; an unlocked
                        // chapter leaves it untouched.
                        if (!wineAdventureChapterFragment.chapter.unlocked) {
                            View view = wineAdventureChapterFragment.lockedOverlay;
                            // Example: an 1800 px root with the first item's bottom at 600 px
                            // gives a 1200 px overlay.
                            ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                            // Overlay fills the space below the first list item
                            layoutParams2.height = wineAdventureChapterFragment.rootView.getHeight() - wineAdventureChapterFragment.recyclerView.getLayoutManager().findViewByPosition(0).getBottom();
                            view.setLayoutParams(layoutParams2);
                            wineAdventureChapterFragment.lockedOverlay.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        // Reached, for example, when the first item is not laid out and
                        // findViewByPosition returns null; the overlay is left unchanged and
                        // nothing is reported.
                        return;
                    }
                default:
                    // Any kind not handled above, including values above 19 and negative values,
                    // refreshes the binder.
                    OneVintageBinder oneVintageBinder = (OneVintageBinder) obj;
                    oneVintageBinder.refresh();
                    return;
            }
        } else {
            // A pool with no core threads and at most one worker still starts a thread for this
            // task. With a zero keep-alive that thread ends once the queue is empty, so
            // RegistrationTask runs once in the background with the target as its Context.
            new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new RegistrationTask((Context) this.target, 0));
        }
    }
}
