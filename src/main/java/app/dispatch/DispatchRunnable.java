/*
 * Holds one numbered job, plus a default, together with the two objects that job needs, and runs
 * that job when run() is called. Kinds 1 to 16 each pick one case; any other value runs the
 * default blur job. Each case casts target and argument to the types it expects, so whoever
 * creates the runnable must pair the kind with matching objects, or run() throws
 * ClassCastException. Most cases push data that was already fetched into views or callbacks. Kind
 * 12 instead calls execute() on an API request and, on success, posts a BinaryDispatchRunnable to
 * the activity's UI thread.
 */
package app.dispatch;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity.RegionDetailCallback;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.BaseUPPFragment;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.Util;
import com.soltator.views.WineRankingStatsCard;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.clicklisteners.WineClubSubscriptionCallback;
import app.listeners2.MultiCallback;
import app.market.adapters.DiffItemList;
import app.market.adapters.GrapeTagsFragment;
import app.market.band.GrapeChipsFragment;
import app.market.band.GrapeChipsFragment.ChipHolder.GrapeChipListener;
import app.network2.ApiProvider;
import app.tasks.BinaryDispatchRunnable;
import app.ui.MentionUserAdapter;
import app.ui.lists.RankingPresenter;
import app.ui.lists.TypedBand;
import app.util2.ActionCallbacks;
import util.MentionAutoComplete;
import app.util2.CheckoutPriceUpdater;
import app.util2.UserSearchHandler;
import blur.ImageBlurHelper;
import checks.Preconditions;
import holders.CountryLoadResult;
import database.DaoProvider;
import http.ApiResponse;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import me.relex.circleindicator.CircleIndicator3;
import navigation.Navigator;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import ranking.RankingStatsHost;
import regiondetails.GrapeListUpdater;
import regiondetails.RegionDetailsUpdater;
import regiondetails.RegionStatsUpdater;

import soltator.web.app.R;

/**
 * Runs one of several deferred callbacks, chosen by {@link #kind}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(). Values 1 to 16 each choose one job, and every other value falls
     * through to the default blur job.
     */
    public final int kind;
    /**
     * The object the chosen job acts on. Its runtime type must match the cast in that case. For
     * kinds 8 and 9 it holds the error string instead.
     */
    public final Object target;
    /**
     * The data passed to the job. For kinds 8 and 9 it holds the failure callback, while the
     * message sits in target.
     */
    public final Object argument;


    // This overload stores the string as the target and the first object as the argument.
    public DispatchRunnable(Object argument, String target, int kind) {
        // Kinds 8 and 9 depend on this order: they read the callback from argument and the error
        // text from target.
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }


    /**
     * Stores both objects as given without checking them. A wrong pairing with kind only shows up
     * as a ClassCastException once run() executes.
     */
    public DispatchRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }


    @Override
    public final void run() {
        // Every case ends in a return on all of its paths, so no case falls through into the next
        // one.
        switch (this.kind) {
            // Handles an email check result: shows the model's warning as the email error and
            // enables the next menu item again.
            case 1:
                CreateNewAccountActivity createNewAccountActivity = (CreateNewAccountActivity) this.target;
                EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) this.argument;
                int accountFlag = CreateNewAccountActivity.UNUSED_FLAG;
                createNewAccountActivity.showEmailError(emailValidityCheckModel.warning);
                createNewAccountActivity.nextMenuItem.setEnabled(true);
                return;
            case 2:
                MoodImageDetailsActivity moodImageDetailsActivity = (MoodImageDetailsActivity) this.target;
                MoodImageDetailsActivity.MoodImageItem moodImageItem = (MoodImageDetailsActivity.MoodImageItem) this.argument;
                // The adapter is attached before positionOf is used, so the pager has pages to
                // move to.
                moodImageDetailsActivity.viewPager.setAdapter(moodImageDetailsActivity.adapter);
                // The page indicator is only wired up and shown (0 is View.VISIBLE) when there are
                // at least two pages. With a single page it stays as the layout left it.
                if (moodImageDetailsActivity.adapter.getItemCount() > 1) {
                    CircleIndicator3 indicator = (CircleIndicator3) moodImageDetailsActivity.findViewById(R.id.indicator);
                    indicator.setViewPager(moodImageDetailsActivity.viewPager);
                    indicator.setVisibility(0);
                }
                // Passing false jumps straight to the tapped item's page, with no smooth scroll.
                moodImageDetailsActivity.viewPager.setCurrentItem(moodImageDetailsActivity.adapter.positionOf(moodImageItem), false);
                return;
            case 3:
                // Shows a verdict on the user's average rating under the rating layout and records
                // that the explainer was shown.
                ActivityNavigator activityNavigator = (ActivityNavigator) this.target;
                Statistics statistics = (Statistics) this.argument;
                int navigatorFlag = ActivityNavigator.UNUSED_FLAG;
                float average = statistics.ratingsAverage;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer");
                // Picks the text by bucket. For example, 2.8 gives below average, 3.5 above
                // average, 4.0 pretty good, and 4.3 very rare.
                if (average <= 3.0f) {
                    activityNavigator.ratingLayout.ratingText.setText(R.string.thats_below_average);
                } else if (average >= 3.1f && average <= 3.7f) {
                    activityNavigator.ratingLayout.ratingText.setText(R.string.thats_above_average);
                } else if (average >= 3.8f && average <= 4.1f) {
                    activityNavigator.ratingLayout.ratingText.setText(R.string.thats_pretty_good);
                } else {
                    activityNavigator.ratingLayout.ratingText.setText(R.string.thats_very_rare);
                }
                // The text is made visible and starts a slide-in. Its alpha is then set to 0 and
                // faded to 1 over the platform's long animation time, so the slide and the fade
                // run together.
                activityNavigator.ratingLayout.ratingText.setVisibility(0);
                Animation loadAnimation = AnimationUtils.loadAnimation(activityNavigator.getBaseContext(), R.anim.in_from_bottom);
                activityNavigator.ratingLayout.ratingText.startAnimation(loadAnimation);
                activityNavigator.ratingLayout.ratingText.setAlpha(0.0f);
                activityNavigator.ratingLayout.ratingText.setVisibility(0);
                activityNavigator.ratingLayout.ratingText.animate().alpha(1.0f).setDuration((long) activityNavigator.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
                return;
            case 4:
                // Fills the world and region rank values of the stats card. Each value is set only
                // when the host holds that ranking item, so a missing item leaves whatever the
                // card already shows.
                RankingStatsHost rankingStatsHost = (RankingStatsHost) this.target;
                RankingStatsHost.RankingViewHolder rankingViewHolder = (RankingStatsHost.RankingViewHolder) this.argument;
                int rankingFlag = RankingStatsHost.UNUSED_FLAG;
                WineRankingStatsCard wineRankingStatsCard = rankingViewHolder.statsCard;
                RankingItem rankingItem = rankingStatsHost.worldRankItem;
                if (rankingItem != null) {
                    wineRankingStatsCard.setValueWorldRank(rankingStatsHost.formatRank(rankingItem));
                }
                RankingItem regionRankingItem = rankingStatsHost.regionRankItem;
                if (regionRankingItem != null) {
                    wineRankingStatsCard.setValueRegionRank(rankingStatsHost.formatRank(regionRankingItem));
                    return;
                }
                return;
            case 5:
                // Handles an order failure: hides the loading state, logs the exception under the
                // activity's tag, then shows the exception message as a toast.
                WineClubOrderSummaryActivity orderErrorCallback = (WineClubOrderSummaryActivity) this.target;
                Exception exc = (Exception) this.argument;
                orderErrorCallback.hideLoading();
                int orderFlag = WineClubOrderSummaryActivity.ZERO_VALUE;
                Log.e("WineClubOrderSummaryActivity", "onError", exc);
                CoreApplication.getAppUserId();
                CoreApplication.showToastText(exc.getMessage());
                return;
            case 6:
                // Delivers mention search results. With no listener on the autocomplete, users are
                // shown in its own popup. With a listener, they go to the mentions fragment of the
                // host review fragment.
                UserSearchHandler userSearchHandler = (UserSearchHandler) this.target;
                WebSocketSearchResponse webSocketSearchResponse = (WebSocketSearchResponse) this.argument;
                // A null response, payload or user list, or an empty list, all count as no results
                // and go to the clearing branch further down.
                if (!(webSocketSearchResponse == null || webSocketSearchResponse.payload == null || webSocketSearchResponse.payload.users == null || webSocketSearchResponse.payload.users.isEmpty())) {
                    MentionAutoComplete mentionAutoComplete = userSearchHandler.autoComplete;
                    MentionAutoComplete.MentionListener mentionListener = mentionAutoComplete.listener;
                    if (mentionListener == null) {
                        List<BasicUser> list = webSocketSearchResponse.payload.users;
                        // The popup is created lazily on the first results. Its width comes from a
                        // dimension resource, and falls back to the full screen width in pixels
                        // when that resource is not found.
                        if (mentionAutoComplete.popup == null) {
                            mentionAutoComplete.popup = new ListPopupWindow(mentionAutoComplete.context);
                            try {
                                mentionAutoComplete.popupWidth = (int) mentionAutoComplete.context.getResources().getDimension(com.soltator.views.R.dimen.scrollview_width);
                            } catch (Resources.NotFoundException unused) {
                                mentionAutoComplete.popupWidth = mentionAutoComplete.context.getResources().getDisplayMetrics().widthPixels;
                            }
                        }
                        if (list != null) {
                            int selectionStart = mentionAutoComplete.editText.getSelectionStart();
                            Layout layout = mentionAutoComplete.editText.getLayout();
                            // Without a text layout the cursor line cannot be measured, so no
                            // popup is shown for these results.
                            if (layout != null) {
                                int lineForOffset = layout.getLineForOffset(selectionStart);
                                int lineBaseline = layout.getLineBaseline(lineForOffset);
                                // Ascent is negative, so baseline plus ascent gives the top of the
                                // cursor's line. That sum is used as the vertical offset when the
                                // popup is not placed above the cursor.
                                int lineAscent = layout.getLineAscent(lineForOffset);
                                // Lay the popup out again when it is hidden or its row count crosses the three-row limit
                                if (!mentionAutoComplete.popup.isShowing() || !((mentionAutoComplete.adapter == null || mentionAutoComplete.adapter.getCount() >= 3 || list.size() < 3) && (mentionAutoComplete.adapter == null || mentionAutoComplete.adapter.getCount() < 3 || list.size() >= 3))) {
                                    // Example: an adapter showing 2 users that now receives 4
                                    // makes the first group false, so the popup is laid out again.
                                    // Going from 5 users to 4 keeps the current layout while the
                                    // popup is showing.
                                    ListPopupWindow listPopupWindow = mentionAutoComplete.popup;
                                    listPopupWindow.setAnchorView(mentionAutoComplete.anchor);
                                    // An offset of 0 keeps the popup at the anchor when
                                    // popupAboveCursor is set.
                                    listPopupWindow.setVerticalOffset(mentionAutoComplete.popupAboveCursor ? 0 : lineAscent + lineBaseline);
                                    // The popup is 30dp narrower than the stored width.
                                    mentionAutoComplete.popup.setWidth(mentionAutoComplete.popupWidth - Util.dpToPx(mentionAutoComplete.context, 30.0f));
                                    ListPopupWindow heightPopup = mentionAutoComplete.popup;
                                    // Height is 50dp per row, capped at three rows. For example, 2
                                    // users give 100dp and 7 users give 150dp.
                                    int popupHeight = Util.dpToPx(mentionAutoComplete.context, Math.min(Math.min(list.size(), 3), 3) * 50);
                                    // Negative heights are rejected unless they are -2
                                    // (WRAP_CONTENT) or -1 (MATCH_PARENT), as the message states.
                                    if (popupHeight < 0 && -2 != popupHeight && -1 != popupHeight) {
                                        throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                                    }
                                    heightPopup.setHeight(popupHeight);
                                    // show() throws BadTokenException when the anchor's window
                                    // token is no longer valid. It is swallowed, so results that
                                    // arrive late do not crash.
                                    try {
                                        mentionAutoComplete.popup.show();
                                    } catch (WindowManager.BadTokenException unused2) {
                                    }
                                }
                                // A new adapter is built for every result set, even when the popup
                                // was not laid out again, so the list always shows the latest
                                // users. Its count feeds the three-row test on the next call.
                                mentionAutoComplete.adapter = new MentionUserAdapter(mentionAutoComplete.context, mentionAutoComplete::onMentionSelected, list);
                                mentionAutoComplete.popup.setAdapter(mentionAutoComplete.adapter);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    List<BasicUser> users = webSocketSearchResponse.payload.users;
                    // The host is cast to DecimalReviewFragment. Users are only passed on while
                    // both it and its mentions fragment are added.
                    DecimalReviewFragment reviewFragment = (DecimalReviewFragment) mentionAutoComplete.host;
                    if (reviewFragment.isAdded() && reviewFragment.mentionsFragment.isAdded()) {
                        reviewFragment.mentionsFragment.setUsers(users);
                        return;
                    }
                    return;
                }
                // No results: in popup mode the popup is dismissed. In listener mode the mentions
                // fragment gets null, and here only the review fragment's added state is checked.
                MentionAutoComplete emptyAutoComplete = userSearchHandler.autoComplete;
                MentionAutoComplete.MentionListener emptyListener = emptyAutoComplete.listener;
                if (emptyListener == null) {
                    emptyAutoComplete.dismissPopup();
                    return;
                }
                DecimalReviewFragment emptyReviewFragment = (DecimalReviewFragment) emptyAutoComplete.host;
                if (emptyReviewFragment.isAdded()) {
                    emptyReviewFragment.mentionsFragment.setUsers(null);
                    return;
                }
                return;
            case 7:
                CheckoutPriceUpdater.PriceCallback priceCallback = (CheckoutPriceUpdater.PriceCallback) this.target;
                PriceAvailabilityResponse priceAvailabilityResponse = (PriceAvailabilityResponse) this.argument;
                Handler handler = CheckoutPriceUpdater.handler;
                // Hands the price and availability response straight to the waiting callback.
                priceCallback.onPricesUpdated(priceAvailabilityResponse);
                return;
            case 8:
                // Reports a failed ship-to fetch with a fixed label and the error text taken from
                // target.
                ActionCallbacks.ShipToCallback shipToCallback = (ActionCallbacks.ShipToCallback) this.argument;
                String shipToError = (String) this.target;
                ArrayList<CartBackend> carts = ActionCallbacks.carts;
                shipToCallback.onFailure("fetch ship to failed", shipToError);
                return;
            case 9:
                // Same pattern as kind 8, but for a failed cart update.
                ActionCallbacks.CartCallback cartCallback = (ActionCallbacks.CartCallback) this.argument;
                String cartError = (String) this.target;
                ArrayList<CartBackend> cartList = ActionCallbacks.carts;
                cartCallback.onFailure("update cart failed", cartError);
                return;
            case 10:
                // Applies region page data. The region updater is filled when the region has
                // parent regions, or when it has none but has subregions. A region with neither
                // leaves the updater untouched.
                RegionDetailCallback regionDetailCallback = (RegionDetailCallback) this.target;
                RegionBackend regionBackend = (RegionBackend) this.argument;
                if (regionBackend.parentRegions == null || regionBackend.parentRegions.isEmpty()) {
                    if (regionBackend.subRegions != null && !regionBackend.subRegions.isEmpty()) {
                        RegionDetailsUpdater regionDetailsUpdater = regionDetailCallback.activity.regionUpdater;
                        regionDetailsUpdater.region = regionBackend;
                        regionDetailsUpdater.populate();
                    }
                } else {
                    RegionDetailsUpdater regionDetailsUpdater = regionDetailCallback.activity.regionUpdater;
                    regionDetailsUpdater.region = regionBackend;
                    regionDetailsUpdater.populate();
                }
                // Winery and wine counts are copied into the stats updater before refresh() runs.
                if (regionBackend.statistics != null) {
                    int wineriesCount = regionBackend.statistics.wineriesCount;
                    int winesCount = regionBackend.statistics.winesCount;
                    RegionStatsUpdater regionStatsUpdater = regionDetailCallback.activity.regionStatsUpdater;
                    regionStatsUpdater.wineriesCount = wineriesCount;
                    regionStatsUpdater.winesCount = winesCount;
                    regionStatsUpdater.refresh();
                }
                if (regionBackend.grapes != null && !regionBackend.grapes.isEmpty()) {
                    // Looks up the region's grape ids in the local greenDAO grape table with an IN
                    // condition. The empty array adds no further conditions.
                    QueryBuilder queryBuilder = DaoProvider.getGrapeDao().queryBuilder();
                    queryBuilder.where(GrapeDao.Properties.Id.in(regionBackend.grapes), new WhereCondition[0]);
                    List grapeList = queryBuilder.list();
                    // Only grapes found locally are shown. If none of the ids match, the grape
                    // list is not populated at all.
                    if (grapeList != null && !grapeList.isEmpty()) {
                        PageDetailBaseActivity pageDetailBaseActivity = regionDetailCallback.activity;
                        GrapeListUpdater grapeListUpdater = pageDetailBaseActivity.grapeUpdater;
                        int titleRes = com.soltator.marketsection.R.string.grapes;
                        // Activity, title resource and grapes are all set before populate() is
                        // called.
                        grapeListUpdater.activity = pageDetailBaseActivity;
                        grapeListUpdater.titleResId = titleRes;
                        grapeListUpdater.grapes = grapeList;
                        grapeListUpdater.populate();
                        return;
                    }
                    return;
                }
                return;
            case 11:
                // Hides the progress bar (8 is View.GONE) whatever the result. Null info closes
                // the activity with its exit transition. Otherwise the info is stored and passed
                // to the adapter.
                WineClubSubscriptionCallback wineClubSubscriptionCallback = (WineClubSubscriptionCallback) this.target;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = (WineClubSubscriptionInfo) this.argument;
                wineClubSubscriptionCallback.activity.progressBar.setVisibility(8);
                if (wineClubSubscriptionInfo != null) {
                    WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = wineClubSubscriptionCallback.activity;
                    wineClubSubscriptionManagementActivity.subscriptionInfo = wineClubSubscriptionInfo;
                    wineClubSubscriptionManagementActivity.adapter.updateSubscription(wineClubSubscriptionInfo);
                    return;
                }
                wineClubSubscriptionCallback.activity.supportFinishAfterTransition();
                return;
            case 12:
                GrapeTagsFragment grapeTagsFragment = (GrapeTagsFragment) this.target;
                CountryLoadResult countryLoadResult = (CountryLoadResult) this.argument;
                int grapeTagsFlag = GrapeTagsFragment.UNUSED_FLAG;
                // A missing country preference reads as an empty string. The state preference is
                // turned into a code through Address.getStateCode, using the activity's resources.
                String string = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
                String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), grapeTagsFragment.activity.getResources());
                // An empty country ends the job here without any request.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        // The country code is passed for both of the first two parameters.
                        // execute() hands back the response directly, and an IOException ends the
                        // job quietly.
                        ApiResponse response = ApiProvider.getInstance().getApi().getCountryManager(string, string, stateCode).execute();
                        if (response != null && response.isSuccessful() && response.body != null) {
                            CountryManager countryManager = (CountryManager) response.body;
                            // Goes on only when the body has a user with an alias and the activity
                            // is not finishing. The follow-up is posted with runOnUiThread as
                            // BinaryDispatchRunnable kind 9, carrying the load result and the
                            // country manager.
                            if (!(countryManager.user == null || countryManager.user.getAlias() == null || grapeTagsFragment.activity.isFinishing())) {
                                grapeTagsFragment.activity.runOnUiThread(new BinaryDispatchRunnable(countryLoadResult, countryManager, 9));
                                return;
                            }
                            return;
                        }
                        return;
                    } catch (IOException unused3) {
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                RankingPresenter rankingPresenter = (RankingPresenter) this.target;
                RankingPresenter.RankingPair rankingPair = (RankingPresenter.RankingPair) this.argument;
                // Unpacks the pair and passes both halves to showRanking.
                rankingPresenter.showRanking(rankingPair.first, rankingPair.second);
                return;
            case 14:
                // Refreshes the band's contents and notifies its data. Any exception there is
                // swallowed, so updateChips still runs with the chip group.
                GrapeChipListener grapeChipListener = (GrapeChipListener) this.target;
                ChipGroup chipGroup = (ChipGroup) this.argument;
                try {
                    TypedBand typedBand = grapeChipListener.holder.fragment;
                    int chipsFlag = GrapeChipsFragment.UNUSED_FLAG;
                    typedBand.contents.refreshItems();
                    grapeChipListener.holder.fragment.bandData.notifyDataSetChanged();
                } catch (Exception unused4) {
                }
                GrapeChipsFragment.updateChips(grapeChipListener.holder.fragment, chipGroup, true);
                return;
            case 15:
                // Replaces the adapter's items with the new list and animates the change.
                BaseUPPFragment baseUPPFragment = (BaseUPPFragment) this.target;
                List newItems = (List) this.argument;
                DiffItemList diffItemList = baseUPPFragment.adapter;
                // The adapter's lock is held across the diff, the swap and the dispatch, so other
                // code that synchronizes on the same adapter never sees a half-updated list. The
                // inner block locks the same object again, which Java allows because intrinsic
                // locks are re-entrant.
                synchronized (diffItemList) {
                    DiffItemList.DiffCallback diffCallback = new DiffItemList.DiffCallback(newItems, diffItemList.getItems());
                    // The diff is computed with move detection (true) while the callback still
                    // holds the current items, before the backing list is cleared.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
                    synchronized (diffItemList) {
                        diffItemList.items.clear();
                        diffItemList.items.addAll(newItems);
                    }
                    // Updates are dispatched after the swap, so the adapter already holds the new
                    // contents when it is notified.
                    diffResult.dispatchUpdatesTo(diffItemList);
                }
                // Called only after the adapter has been updated.
                baseUPPFragment.onDataLoaded();
                return;
            case 16:
                Uri uri = (Uri) this.target;
                ImageView imageView = (ImageView) this.argument;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.dateFormat;
                // Loads the image at target into the image view with Picasso. fit() sizes the
                // image to the view once it is measured, centerInside keeps the whole image
                // visible, and the bottle placeholder shows while loading.
                RequestCreator request = Picasso.get().load(uri);
                request.fit();
                request.placeholder(com.soltator.marketsection.R.drawable.bottle_placeholder);
                request.centerInside();
                request.into(imageView, null);
                return;
            default:
                // Any kind outside 1 to 16 lands here. It blurs the activity onto the view group
                // with radius 10 and sampling 2, asynchronously and animated, and swallows any
                // exception.
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                int navigationFlag = Navigator.UNUSED_FLAG;
                try {
                    int blurFlag = ImageBlurHelper.UNUSED_FLAG;
                    ImageBlurHelper.BlurBuilder blurBuilder = new ImageBlurHelper.BlurBuilder(fragmentActivity);
                    blurBuilder.animate = true;
                    blurBuilder.options.radius = 10;
                    blurBuilder.options.sampling = 2;
                    blurBuilder.async = true;
                    blurBuilder.onto(viewGroup);
                    return;
                } catch (Exception unused5) {
                    return;
                }
        }
    }
}
