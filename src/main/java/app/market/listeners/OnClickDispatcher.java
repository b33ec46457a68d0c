/*
 * Routes a click to one of twenty-two actions on an object chosen when the listener was built. The
 * constructor stores the target and a case number. onClick switches on the number, casts the
 * target to the type that case expects and calls into it, mostly to track an analytics event,
 * start an activity, show a dialog or send a request. The cast happens only at click time, so a
 * target that does not match its case throws ClassCastException then. Any number outside 0 to 20
 * runs the final filters case.
 */
package app.market.listeners;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.AddWineActivity;
import com.soltator.activities.ActivityNavigator;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.marketsection.activities.EditYourSelectionActivity;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.marketsection.activities.StylePageDetailActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.WineClubPresentationActivity;
import com.soltator.marketsection.activities.WineClubPreviewBaseActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.views.KenBurnsButton;
import com.soltator.winedetails.WineActionsFragment;
import com.soltator.wineexplorer.activities.MoreFiltersActivity;

import java.util.Date;

import app.network2.ApiProvider;

import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import cart.CartNavigator;

import checkout.OrderUtils;

import corrections.SendToExpertsClickListener;

import app.callbacks3.CallbackAdapter;

import explorer.FilterTracker;

import app.clicklisteners.ButtonRevealListener;
import app.clicklisteners.PreferenceDetailBaseActivity;
import app.clicklisteners.WineClubSubscriptionRetryCallback;

import network.NetworkUtils;

import orderhistory.OrderHistoryBanner;

import app.market.adapters.LocalPickupAdapter;

import prompts.LoginPrompt;

import social.FriendsState;

import styles.StyleItemView;

import app.ui.lists.WineClubBanner;
import app.ui.lists.WineClubSubscriptionFragment;

import app.tasteprofile.PreferredStyleOption;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import app.util2.LoginGate;
import app.util2.UiMessages;
import app.util2.WineExplorerLauncher;

/**
 * Click listener shared by several screens; caseId selects the action run on the target object.
 */
public final class OnClickDispatcher implements View.OnClickListener {
    /**
     * Fixed for the listener's lifetime; 0 to 20 select a named case and every other value reaches
     * default.
     */
    public final int caseId;
    /**
     * Its runtime type must match the type that the case chosen by caseId casts to.
     */
    public final Object target;

    public OnClickDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseId) {
            case 0:
                FriendListItemAdapter friendAdapter = (FriendListItemAdapter) this.target;

                // Allow button of a friend row: the action runs through CallbackAdapter case 13,
                // and only after LoginGate.requireLogin, using the row's context.
                LoginGate.requireLogin(friendAdapter.context, new CallbackAdapter(friendAdapter, 13));
                break;
            case 1:
                BoxedContentActivity activity = (BoxedContentActivity) this.target;

                // The event is tracked before the launch. The edit screen is started through the
                // activity's own result launcher, with the club id and mixed-case flag as extras.
                Analytics.getInstance().track(activity.getTrackingEvent(), "Club ID", activity.wineClubId, "Type", activity.getTrackingType(), "Page", "Box content", "Action", "Why these wines?");
                Intent intent = new Intent(activity, EditYourSelectionActivity.class);
                intent.putExtra("wine_club_id", activity.wineClubId);
                intent.putExtra("mixed_case", activity.mixedCase);
                activity.editSelectionLauncher.launch(intent);
                break;
            case 2:
                GrapeDetailActivity grapeDetailActivity = (GrapeDetailActivity) this.target;

                grapeDetailActivity.openDetailPage(true);
                break;
            case 3:
                com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity preferenceActivity = (com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity) this.target;

                preferenceActivity.openDetailPage(false);
                break;
            case 4:
                ReferralCodeActivity referralActivity = (ReferralCodeActivity) this.target;

                referralActivity.submitCode();
                break;
            case 5:
                RegionDetailActivity activity3 = (RegionDetailActivity) this.target;

                activity3.openDetailPage(true);
                break;
            case 6:
                TasteProfileQuestionnaireActivity activity2 = (TasteProfileQuestionnaireActivity) this.target;

                AnalyticsEvent evt = AnalyticsEvent.MARKET_ONBOARDING_ACTION;
                // Skip depends on the questionnaire page. Page 0 jumps straight to page 3. Pages 1
                // and 2 send the wine-types signal before calling showNextPage. From page 3 on,
                // the skip is tracked as a price range skip and only advances. For example,
                // currentPage 2 tracks a Questionnaire skip, sends the signal, then calls
                // showNextPage.
                int current = activity2.currentPage;
                if (current == 0) {
                    Analytics.getInstance().track(evt, "Type", "Questionnaire", "Action", "Skip");
                    activity2.showPage(3);
                } else if (current < 3) {
                    Analytics.getInstance().track(evt, "Type", "Questionnaire", "Action", "Skip");
                    activity2.sendWineTypesSignal();
                    activity2.showNextPage();
                } else {
                    Analytics.getInstance().track(evt, "Type", "Price range", "Action", "Skip");
                    activity2.showNextPage();
                }
                break;
            case 7:
                UserPreferenceActivity activity4 = (UserPreferenceActivity) this.target;

                activity4.selectSection(R.id.styles);
                activity4.showOptions(activity4.styleOptions);
                activity4.binding.addButton.setText(R.string.add_a_style);
                break;
            case 8:
                WineClubPresentationActivity presentationActivity = (WineClubPresentationActivity) this.target;

                // Moves the clicked view onto the KenBurnsButton. translationX runs from 0 to the
                // gap between the two horizontal centres, translationY from 0 to the gap between
                // their top edges, and scaleX from 1 to the width ratio. For example, a 300 px
                // button and a 100 px view give a final scaleX of 3.
                float[] to = new float[2];
                to[0] = 0.0F;
                to[1] = ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getX() + ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getWidth() / 2.0F - (v.getX() + v.getWidth() / 2.0F);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, new PropertyValuesHolder[] {PropertyValuesHolder.ofFloat("translationX", to), PropertyValuesHolder.ofFloat("translationY", 0.0F, ((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getY() - v.getY()), PropertyValuesHolder.ofFloat("scaleX", 1.0F, (float)((KenBurnsButton) presentationActivity.binding.kenBurnsButton).getWidth() / v.getWidth())});
                // Runs for 250 ms; ButtonRevealListener is given the activity and the clicked
                // view.
                animator.setDuration(250L);
                animator.start();
                animator.addListener(new ButtonRevealListener(presentationActivity, v));
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", presentationActivity.wineClubId, "Type", "Signup", "Page", "Get to know the basics", "Action", "Next USP");
                break;
            case 9:
                WineClubPreviewBaseActivity previewActivity = (WineClubPreviewBaseActivity) this.target;

                previewActivity.onContinueClicked();
                break;
            case 10:
                LocalPickupAdapter pickupAdapter = (LocalPickupAdapter) this.target;

                // A null or empty map link does nothing; otherwise the link is sent as an
                // ACTION_VIEW intent for that URI.
                if (!TextUtils.isEmpty(pickupAdapter.pickupLocation.map)) {
                    pickupAdapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(pickupAdapter.pickupLocation.map)));
                }
                break;
            case 11:
                WineClubSubscriptionFragment fragmentWineClubInfo = (WineClubSubscriptionFragment) this.target;

                OrderUtils.openWineClub(fragmentWineClubInfo.context, fragmentWineClubInfo.wineClub.id, fragmentWineClubInfo.subscription, "Wine Club Subscription Management");
                break;
            case 12:
                // The target is the banner, and its listener must be the subscription management
                // activity.
                WineClubSubscriptionManagementActivity activity5 = (WineClubSubscriptionManagementActivity) ((WineClubBanner) this.target).listener;

                // The unskip request is sent only when the device is online and a next box exists;
                // tracking passes null for any status that is absent. When either check fails, the
                // same no-internet snackbar is shown.
                if (NetworkUtils.isOnline() && activity5.subscriptionInfo.boxNext != null) {
                    Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", activity5.wineClub.id, "Subscription status", null != activity5.subscriptionInfo.status ? activity5.subscriptionInfo.status.getTrackingName() : null, "Previous box status", activity5.subscriptionInfo.boxPrevious != null && null != activity5.subscriptionInfo.boxPrevious.status ? activity5.subscriptionInfo.boxPrevious.status.getTrackingName() : null, "Next box status", null != activity5.subscriptionInfo.boxNext.status ? activity5.subscriptionInfo.boxNext.status.getTrackingName() : null, "Type", "Subscription management", "Action", "Revoke skipping");
                    // The progress bar is shown before the request is queued, and
                    // WineClubSubscriptionRetryCallback gets the activity to handle the outcome.
                    activity5.progressBar.show();
                    ApiProvider.getInstance().getService().unSkipBox(activity5.subscriptionInfo.boxNext.id).enqueue(new WineClubSubscriptionRetryCallback(activity5));
                } else {
                    UiMessages.showSnackbar(activity5, R.string.no_internet_connection);
                }
                break;
            case 13:
                StyleItemView styleItem = (StyleItemView)this.target;
                Intent intent4 = new Intent(styleItem.context, StylePageDetailActivity.class);
                // The style detail page is keyed by the object_id extra holding the style's id.
                intent4.putExtra("object_id", styleItem.wineStyle.getId());
                styleItem.context.startActivity(intent4);
                break;
            case 14:
                TasteProfileQuestionnairePreferredStyleFragment f = (TasteProfileQuestionnairePreferredStyleFragment) this.target;
                // This listener always binds the red option.
                f.bindOptions(v, PreferredStyleOption.RED);
                break;

            case 15:
                Context context = (Context) this.target;
                Date date = OrderHistoryBanner.referenceDate;
                Analytics.getInstance().track(AnalyticsEvent.ORDER_HISTORY_CARTS_OVERVIEW);
                Intent intent3 = new Intent(context, OrderHistoryActivity.class);
                // CLEAR_TOP brings an existing order history screen to the top, and NEW_TASK lets
                // a non-Activity context start it.
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent3);
                break;

            case 16:
                ShoppingCartsOverviewFragment fragment = new ShoppingCartsOverviewFragment();
                // The target here must be a View whose context is an Activity, because the context
                // is cast directly.
                CartNavigator.show(null, (Activity) ((View) target).getContext(), fragment);
                break;
            case 17:
                EditWineActivity editWineActivity = (EditWineActivity) target;
                // Only a positive button is set, and sending happens in SendToExpertsClickListener
                // once the user confirms.
                AlertDialog.Builder builder = new AlertDialog.Builder(editWineActivity);
                builder.setTitle(com.soltator.usercorrections.R.string.send_to_our_experts);
                builder.setMessage(com.soltator.usercorrections.R.string.send_to_experts_confirmation);
                builder.setPositiveButton(com.soltator.usercorrections.R.string.send_to_our_experts, new SendToExpertsClickListener(editWineActivity));
                builder.create().show();
                break;
            case 18:
                LoginPrompt login = (LoginPrompt) target;
                login.listener.onLoginClicked();
                break;
            case 19:
                WineActionsFragment actionsFragment = (WineActionsFragment) target;
                // The add-wine screen gets the local vintage id and a flag marking the action
                // sheet as its origin; its result returns under request code 2005.
                Intent addWineIntent = new Intent(actionsFragment.getActivity(), AddWineActivity.class);
                addWineIntent.putExtra("local_wine_id", actionsFragment.localUserVintage.getLocal_id());
                addWineIntent.putExtra("ARG_IS_FROM_ACTION_SHEET", true);
                // A detached fragment starts nothing, but the sheet is dismissed in every case.
                if (actionsFragment.getActivity() != null) {
                    actionsFragment.getActivity().startActivityForResult(addWineIntent, 2005);
                }
                actionsFragment.dismiss();
                break;
            case 20:
                ((ActivityNavigator)((FriendsState) target).navigator).navigate(null, false, false, false);
                break;
            default: //21
                // Every caseId not handled above ends up here, not only 21.
                MoreFiltersActivity moreFiltersActivity = (MoreFiltersActivity) target;
                // The order is apply, save, track, launch, then finish this screen.
                moreFiltersActivity.applyFilters();
                moreFiltersActivity.saveFilters();
                // Price minimum and maximum are unboxed with floatValue without a null check, so
                // both must be set here; a null average rating is tracked as 0.
                FilterTracker.getInstance().trackFindWines(AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FIND_WINES,
                    moreFiltersActivity.filters.getWine_types(),//0
                    moreFiltersActivity.filters.getPrice_range_minimum().floatValue(),//1
                    moreFiltersActivity.filters.getPrice_range_maximum().floatValue(),//2
                    moreFiltersActivity.filters.getAverage_rating()  != null ? moreFiltersActivity.filters.getAverage_rating().floatValue() : 0f,//3
                    moreFiltersActivity.filters.getWine_style_ids(),//4
                    moreFiltersActivity.filters.getRegion_ids(),//5
                    moreFiltersActivity.filters.getGrape_ids(),//6
                    moreFiltersActivity.filters.getCountry_codes(),//7
                    moreFiltersActivity.filters.getFood_pairing_ids(),//8
                    moreFiltersActivity.filters.getWine_years(),//9
                    moreFiltersActivity.filters.getWsa(),//10
                    moreFiltersActivity.filters.getNatural(),//11
                    moreFiltersActivity.filters.getBottle_size_ids());//12

                // Copies each filter field into the launcher, including wsa_year, which the
                // tracking call does not receive, and also passes the whole filters object.
                WineExplorerLauncher b = new WineExplorerLauncher(moreFiltersActivity);
                b.wineStyleIds = moreFiltersActivity.filters.getWine_style_ids();
                b.wineTypes = moreFiltersActivity.filters.getWine_types();
                b.countryCodes = moreFiltersActivity.filters.getCountry_codes();
                b.grapeIds = moreFiltersActivity.filters.getGrape_ids();
                b.foodPairingIds = moreFiltersActivity.filters.getFood_pairing_ids();
                b.regionIds = moreFiltersActivity.filters.getRegion_ids();
                b.bottleSizeIds = moreFiltersActivity.filters.getBottle_size_ids();
                b.averageRating = moreFiltersActivity.filters.getAverage_rating();
                b.wineYears = moreFiltersActivity.filters.getWine_years();
                b.wsa = moreFiltersActivity.filters.getWsa();
                b.wsaYear = moreFiltersActivity.filters.getWsa_year();
                b.natural = moreFiltersActivity.filters.getNatural();
                b.priceRangeMinimum = moreFiltersActivity.filters.getPrice_range_minimum();
                b.priceRangeMaximum = moreFiltersActivity.filters.getPrice_range_maximum();
                b.wineExplorerSearch = moreFiltersActivity.filters;

                b.source = moreFiltersActivity.source;
                b.launch();
                // Finishes this screen with the transition-aware finish after the explorer has
                // been launched.
                moreFiltersActivity.supportFinishAfterTransition();
        }
    }
}
