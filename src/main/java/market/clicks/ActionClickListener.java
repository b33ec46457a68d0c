/*
 * Handles clicks for many market, wine club, taste profile, adventure and wine detail screens
 * through one View.OnClickListener. The constructor stores an Object target and an int actionType,
 * and onClick switches on actionType to cast target to the type that branch expects. Each branch
 * does one of three things: it starts an Activity with extras, it moves the current screen (a
 * ViewPager tab, an EventBus post, closing the activity), or it shows a dialog, and many branches
 * also send an Analytics event. Any actionType other than 0 to 14, negatives included, falls to
 * the wine-actions branch.
 */
package market.clicks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragmentSupport;
import com.soltator.jsonModels.WineClub;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.WineClubMainActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.winedetails.WineActionsFragment;

import helpers.OrderTracking;
import helpers.ValueMapHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.util2.ActionCallbacks;
import app.util2.AdventureRules;
import app.util2.AnalyticsEvents;

import app.clicklisteners.PreferenceDetailBaseActivity;

import app.market.adapters.ProfileTabsAdapter;
import app.market.adapters.WineClubCardsAdapter;

import adventures.AdventureIntroActivity;

import analytics.Analytics;

import app.market.band.ReferralBanner;
import app.market.band.WineClubBanner;

import app.adventure.binder.HeaderBinder;

import app.navigation.TabSwitchEvent;

import bands.BandType;
import filters.FilterCategory;

import payment.PaymentMethod;

import app.tasteprofile.PreferenceLevel;

import regions.RegionViewHolder;

import app.ui.lists.MixedCaseAdapter;
import app.ui.lists.RankingPresenter;
import app.market.band.LastCardBand;

/**
 * Nothing checks that target and actionType fit together at construction; a wrong pair fails with
 * ClassCastException only when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The market-action-band event is shared by the band branches 6, 10 and 11; other branches
        // track their own event constants.
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        switch (actionType) {
            case 0:
                ShoppingCartsOverviewFragment this_ = (ShoppingCartsOverviewFragment) target;
                int i = ShoppingCartsOverviewFragment.DEFAULT_POSITION;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CARTS_OVERVIEW_BUTTON_BROWSE_MARKET);
                // Only this_.getContext() is used here, so a fragment that is no longer attached
                // would pass a null context on.
                ActionCallbacks.openMarket(this_.getContext());
                return;
            case 1:
                MixedCaseActivity this_1 = (MixedCaseActivity) target;
                int i1 = MixedCaseActivity.DEFAULT_VALUE;
                this_1.selectPaymentMethod(PaymentMethod.CREDIT_CARD, false);
                return;
            case 2:
                PreferenceDetailBaseActivity this_2 = (PreferenceDetailBaseActivity) target;
                AdventureRules gridConfig = PreferenceDetailBaseActivity.gridConfig;
                Intent intent = new Intent();
                // The target activity is named by a string with setClassName, so only the class
                // name links this screen to it, and a renamed class fails at runtime, not at
                // compile time.
                intent.setClassName(this_2, "com.soltator.activities.RatingListActivity");
                HashMap<FilterCategory, ArrayList<String>> filter = this_2.getFilterMap();
                // put replaces any SORT entry already in the filter map, so the list always opens
                // with sort value "0". The value is wrapped in a new ArrayList because the map's
                // value type is ArrayList<String>.
                filter.put(FilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(0))));

                if (ObjectTypeId.GRAPE.equals(this_2.getObjectTypeId())) {
                    // Don't show blended grapes.
                    intent.putExtra("HIDE_BLENDED", true);
                }

                // The HashMap goes through the Serializable overload of putExtra, so
                // FilterCategory and the lists must stay serializable.
                intent.putExtra("sort_and_filter_selection", filter);
                this_2.startActivity(intent);
                return;
            case 3:
                ReportSubmittedActivityWithBottomSheetBehaviour this_3 = (ReportSubmittedActivityWithBottomSheetBehaviour) target;
                int i2 = ReportSubmittedActivityWithBottomSheetBehaviour.DEFAULT_VALUE;
                this_3.supportFinishAfterTransition();
                return;
            case 4:
                TasteProfileSearchSignalBaseActivity this_4 = (TasteProfileSearchSignalBaseActivity) target;
                // The search is run with the two signal fields as they stand at click time.
                this_4.performSearch(this_4.primarySignal, this_4.secondarySignal);
                return;
            case 5:
                UserPreferenceActivity this_5 = (UserPreferenceActivity) target;
                // The ViewPager's adapter is assumed to be a ProfileTabsAdapter; the Achievements
                // tab is found by looking up its index, not by a fixed position.
                ProfileTabsAdapter profileTabsAdapter = (ProfileTabsAdapter) this_5.binding.viewPager.getAdapter();
                int achievementsTabPosition = profileTabsAdapter.indexOf(ProfileTabsAdapter.ProfileTab.ACHIEVEMENTS);
                this_5.binding.viewPager.setCurrentItem(achievementsTabPosition, true);
                return;
            case 6:
                LastCardBand this_6 = (LastCardBand) target;
                int i3 = LastCardBand.DEFAULT_VALUE;
                // The tab switch is posted on the default EventBus, so it works only if some
                // subscriber for TabSwitchEvent is registered.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent(1));
                Analytics.getInstance().track(event, "Band type", "WE search", "Action", "Show me", "Position of the band", this_6.getBandPosition());
                return;
            case 7:
                MixedCaseAdapter this_7 = (MixedCaseAdapter) target;
                // With no box title the click does nothing at all, neither tracking nor opening
                // order tracking.
                if (this_7.boxTitle != null) {
                    // Each nested status is null-checked so a missing previous or next box is sent
                    // as null, but subscriptionInfo itself is dereferenced without a check.
                    Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                        "Club ID", this_7.boxId,
                        "Subscription status", this_7.subscriptionInfo.status != null ? this_7.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", this_7.subscriptionInfo.boxPrevious != null && this_7.subscriptionInfo.boxPrevious.status != null ? this_7.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", this_7.subscriptionInfo.boxNext != null && this_7.subscriptionInfo.boxNext.status != null ? this_7.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Subscription management",
                        "Action", "Track order"
                    );
                    WineClubCardsAdapter.Listener listener = this_7.listener;
                    String boxTitle = this_7.boxTitle;
                    // The adapter's listener is assumed to be the subscription management
                    // activity, whose shipments feed the order tracking screen.
                    WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) listener;
                    // When there are no shipments the click is still tracked, but no screen opens.
                    if (activity.hasShipments()) {
                        OrderTracking.open(activity, boxTitle, activity.shipments.shipments);
                    }
                }
                return;
            case 8:
                RankingPresenter this_8 = (RankingPresenter) target;
                // ValueMapHelper decides between the questionnaire and the taste profile search;
                // the signup event is tracked after whichever activity is started.
                if (ValueMapHelper.shouldShowQuestionnaire()) {
                    final Intent intent1 = new Intent(this_8.context, TasteProfileQuestionnaireActivity.class);
                    intent1.putExtra("taste profile", false);
                    this_8.context.startActivity(intent1);
                } else {
                    this_8.context.startActivity(new Intent(this_8.context, TasteProfileSearchActivity.class));
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                        "Club ID", this_8.clubId,
                        "Type", "Signup",
                        "Page", this_8.getPageName(),
                        "Action", "Shop onboarding");
                return;
            case 9:
                RegionViewHolder this_9 = (RegionViewHolder) target;
                intent = new Intent(this_9.context, RegionPageDetailActivity.class);
                // The region id goes out under "object_id", the key RegionPageDetailActivity has
                // to read.
                intent.putExtra("object_id", this_9.region.getId());
                this_9.context.startActivity(intent);
                return;
            case 10:
                ReferralBanner this_10 = (ReferralBanner) target;
                int i4 = ReferralBanner.DEFAULT_VALUE;
                // One tap records two events: the typed button action and the generic band event.
                AnalyticsEvents.AnalyticsAction.LETS_DO_IT_BUTTON_TAPPED.track(BandType.REFERRAL_BANNER);
                this_10.activity.startActivity(new Intent(this_10.activity, ReferralCodeActivity.class));
                Analytics.getInstance().track(event, "Band type", "Referral program", "Action", "Open");
                return;
            case 11:
                WineClubBanner this_11 = (WineClubBanner) target;
                int i5 = WineClubBanner.DEFAULT_VALUE;
                AnalyticsEvents.AnalyticsAction.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(BandType.WINE_CLUB_BANNER);
                // The banner's first item is cast to WineClub; its id goes into the analytics call
                // and both intent extras, together with the whole club object.
                WineClub club = (WineClub) this_11.getItem(0);
                Analytics.getInstance().track(event,
                        "Band type", "Wine club banner",
                        "Club ID", club.id,
                        "Action", "Open");
                Intent intent2 = new Intent(this_11.activity, WineClubMainActivity.class);
                intent2.putExtra("wine_club_id", club.id);
                intent2.putExtra("wine_club", club);
                intent2.putExtra("show_usp_campaign", true);
                // The result comes back to this_11.activity's onActivityResult under request code
                // 7653, so that code has to match there.
                this_11.activity.startActivityForResult(intent2, 7653);
                // zoom_enter is passed for both the enter and exit animation of the transition.
                this_11.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
                return;
            case 12:
                TasteProfileQuestionnaireAlternativeStyleFragment this_12 = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
                int i6 = TasteProfileQuestionnaireAlternativeStyleFragment.DEFAULT_INDEX;
                // The clicked view is passed so setupOptions can mark that option with
                // PreferenceLevel.NEVER.
                this_12.setupOptions(v, PreferenceLevel.NEVER);
                return;
            case 13:
                AdventureIntroActivity this_13 = (AdventureIntroActivity) target;
                // The header drawable must be a BitmapDrawable or the cast throws; when it is null
                // the blur is skipped, but the adventure still opens.
                BitmapDrawable originalBitmapDrawable = (BitmapDrawable) this_13.headerImage.getDrawable();
                if (originalBitmapDrawable != null) {
                    Context context = this_13.headerImage.getContext();
                    blurconfig.BlurOptions options = new blurconfig.BlurOptions();
                    options.radius = 10;
                    options.sampling = 2;
                    Bitmap original = originalBitmapDrawable.getBitmap();
                    // The header is blurred with radius 10 and sampling 2 just before
                    // WineAdventureActivity starts.
                    blur.ImageBlurHelper.ImageBlurTask imageBlurTask = new blur.ImageBlurHelper.ImageBlurTask(context, original, options, false, null);
                    imageBlurTask.applyTo(this_13.headerImage);
                }

                // The shared intent variable is reused and now carries the user adventure's id.
                intent = new Intent(this_13, WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", this_13.userAdventure.adventure.id);
                this_13.startActivity(intent);
                return;
            case 14:
                ((HeaderBinder) target).chapterBinderCallback.onItemClicked(Adventure.ItemType.FOOTER_CHALLENGE_INFO);
                return;
            default:
                WineActionsFragment actions= (WineActionsFragment) target;
                int i7 = WineActionsFragment.DEFAULT_INT;
                actions.dismiss();
                // Any dialog still shown under the same tag is removed in the same transaction, so
                // only one note dialog exists, and addToBackStack lets Back undo the transaction.
                FragmentTransaction ft = actions.getFragmentManager().beginTransaction();
                Fragment prev = actions.getFragmentManager().findFragmentByTag(
                        "AddEditPersonalNoteDialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                // Create and show the dialog.
                AddEditPersonalNoteDialogFragmentSupport newFragment = AddEditPersonalNoteDialogFragmentSupport.newInstance(
                        actions.vintage != null ? actions.vintage.getId() : null,
                        actions.localUserVintage == null ? null : actions.localUserVintage.getLocal_id(),
                        actions.labelScan != null ? actions.labelScan.getLocal_id() : null,
                        actions.localUserVintage != null ? actions.localUserVintage.getPersonal_note() : null
                );
                // show commits ft, and the tag is the one the lookup above uses to find the
                // previous dialog.
                newFragment.show(ft, "AddEditPersonalNoteDialog");
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_PERSONAL_NOTE);
                actions.dismiss();
                return;
        }
    }
}
