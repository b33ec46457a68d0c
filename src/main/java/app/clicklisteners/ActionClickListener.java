/*
 * Routes a click to one of thirteen screen actions chosen by an integer code, using one listener
 * class for many unrelated targets. The constructor stores the target and the code, and onClick
 * switches on the code, casts the target to the type that branch expects, then starts an activity,
 * logs analytics, changes views or calls a method on the target. A code with a target of the wrong
 * class fails with ClassCastException at the cast. Any code outside 0 to 12 reaches the default
 * branch, which expects a WineExplorerSearchBar.
 */
package app.clicklisteners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.AddPriceActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.ReferralCodeActivity;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.winedetails.WineActionsFragment;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.explore.WineExplorerSearchBar;
import app.market.band.PreferenceSuggestionsBand;
import app.market.tips.DiscountTipsAdapter;
import reviews.ReviewNavigationFragment;
import app.tasteprofile.PreferenceLevel;
import app.tasteprofile.PreferredStyleOption;
import app.ui.lists.WineClubSubscriptionFragment;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch on every click; values 0 to 12 each pair with one target type, and
     * every other value is treated as the search bar action.
     */
    public final int actionType;
    /**
     * Typed as Object so one listener class can serve many screens; its runtime class must match
     * what the branch for actionType casts to.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only branches 0 and 6 log this shared event; branch 4 logs its own event, and the rest
        // log nothing.
        AnalyticsEvent event = AnalyticsEvent.MARKET_ACTION_BAND;
        switch (actionType) {
            // Java picks a switch branch by value, not by position, so listing default first is
            // harmless; its break keeps it from falling into case 0.
            default:
                final WineExplorerSearchBar returnBand = (WineExplorerSearchBar) target;
                Intent intent = new Intent();
                // The target activity is named by string and resolved in the host's package when
                // the activity starts, so a renamed class shows up only as
                // ActivityNotFoundException at click time.
                intent.setClassName(returnBand.activity.getPackageName(), "com.soltator.activities.SearchWineActivity");
                intent.putExtra("from", "WineExplorerFragment");
                // The shared-element transition links the clicked view to the name
                // "search_transition", and the started screen must give a view the same transition
                // name for the animation to join up.
                Bundle option = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(returnBand.activity, view, "search_transition").toBundle();
                returnBand.activity.startActivity(intent, option);
                break;
            case 0:
                final ReferralCodeActivity showEmailFragment = (ReferralCodeActivity) target;
                showEmailFragment.showEmailStep();
                Analytics.getInstance().track(event, "Band type", "Referral program", "Action", "Different email");
                break;
            case 1:
                final StyleDetailActivity details = (StyleDetailActivity) target;
                details.openDetailPage(true);
                break;
            case 2:
                final UGCReportTypeWithBottomSheetBehaviour reportTypeActivity = (UGCReportTypeWithBottomSheetBehaviour) target;
                reportTypeActivity.supportFinishAfterTransition();
                break;
            case 3:
                final UserPreferenceActivity showVarietal = (UserPreferenceActivity) target;
                // The grapes section, its panel and the search hint are switched together so the
                // three stay in step.
                showVarietal.selectSection(R.id.grapes);
                showVarietal.showPanel(showVarietal.grapesPanel);
                showVarietal.searchBar.hintText.setText(R.string.add_a_grape);
                break;
            case 4:
                // The target is the fragment, and the activity is reached through its
                // hostActivity, so this branch only works while the fragment sits in a
                // WineClubSubscriptionManagementActivity.
                final WineClubSubscriptionManagementActivity cancelSubscription = (WineClubSubscriptionManagementActivity) ((WineClubSubscriptionFragment) target).hostActivity;
                // Earlier reason, sub-reason and feedback are cleared before the reason screen
                // opens, so a past selection is not carried into this cancellation.
                cancelSubscription.selectedReason = null;
                cancelSubscription.selectedSubReason = null;
                cancelSubscription.feedbackText = null;
                cancelSubscription.reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.CANCEL;
                // Each nested status is null-checked, so a subscription with no status, or with no
                // previous or next box, logs null for that field instead of throwing; wineClub and
                // subscriptionInfo themselves are read without a check.
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                        "Club ID", cancelSubscription.wineClub.id,
                        "Subscription status", cancelSubscription.subscriptionInfo.status != null ? cancelSubscription.subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", cancelSubscription.subscriptionInfo.boxPrevious != null && cancelSubscription.subscriptionInfo.boxPrevious.status != null ? cancelSubscription.subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", cancelSubscription.subscriptionInfo.boxNext != null && cancelSubscription.subscriptionInfo.boxNext.status != null ? cancelSubscription.subscriptionInfo.boxNext.status.getTrackingName() : null,
                        "Type", "Cancellation reasons");
                Intent getCancelReason = new Intent(cancelSubscription, ReasonActivityWithBottomSheetBehaviour.class);
                getCancelReason.putExtra("WINE_CLUB_REASON_TYPE", cancelSubscription.reasonType);
                // The result returns to the activity's onActivityResult under request code 9006.
                cancelSubscription.startActivityForResult(getCancelReason, 9006);
                break;
            case 5:
                final DiscountTipsAdapter.ViewHolder discountTips = (DiscountTipsAdapter.ViewHolder) target;
                discountTips.descriptionText.setLines(-1);
                // Raising the line cap to Integer.MAX_VALUE lets the full description show, and
                // the read-more button is then hidden and its listener removed so it cannot fire
                // again.
                discountTips.descriptionText.setMaxLines(Integer.MAX_VALUE);
                discountTips.readMoreButton.setVisibility(View.GONE);
                discountTips.readMoreButton.setOnClickListener(null);
                break;
            case 6:
                final PreferenceSuggestionsBand goToTasteProfile = (PreferenceSuggestionsBand) target;
                Analytics.getInstance().track(event, "Band type", "Preference suggestions", "Action", "Go to taste profile");
                Intent showTasteProfile = new Intent(goToTasteProfile.activity, UserPreferenceActivity.class);
                goToTasteProfile.activity.startActivity(showTasteProfile);
                break;
            // Branches 7 and 8 forward the clicked view with a fixed option, SOMETIMES and
            // SPARKLING respectively.
            case 7:
                ((TasteProfileQuestionnaireAlternativeStyleFragment) target).setupOptions(view, PreferenceLevel.SOMETIMES);
                break;
            case 8:
                ((TasteProfileQuestionnairePreferredStyleFragment) target).bindOptions(view, PreferredStyleOption.SPARKLING);
                break;
            case 9:
                ((FlurpActivity) target).onBackPressed();
                break;
            case 10:
                final MerchandizingFlurpActivity showCampaign = (MerchandizingFlurpActivity) target;
                Intent showArticle = new Intent();
                showArticle.setClassName(showCampaign.getBaseContext().getPackageName(),
                        "com.soltator.activities.EditorialArticleActivity");
                // The campaign travels as the extra "merchandizing campaign"; the article opens
                // for result with request code 667 and a fade in and fade out.
                showArticle.putExtra("merchandizing campaign", showCampaign.campaign);
                showCampaign.startActivityForResult(showArticle, 667,
                        androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(showCampaign.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                // The status is saved as 2 only after the article is started; apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                CoreApplication.instance.getPreferences().edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 2).apply();
                break;
            case 11:
                final WineActionsFragment openWineDetail = (WineActionsFragment) target;
                FragmentActivity activity = openWineDetail.getActivity();
                UserVintage localUserVintage = openWineDetail.localUserVintage;
                Vintage selectedVintage = openWineDetail.vintage;
                LabelScan selectedLabelScan = openWineDetail.labelScan;
                // The id is boxed as Long so a missing label scan yields null and the extra below
                // is skipped.
                Long localLabelScanId = selectedLabelScan != null ? selectedLabelScan.getLocal_id() : null;
                Intent addPriceToWine = new Intent(activity, AddPriceActivity.class);
                addPriceToWine.putExtra("from", "AnalyzingActivity");
                // Each extra is added only when its source exists, so the price screen must cope
                // with any of the three being absent.
                if (selectedVintage != null) {
                    addPriceToWine.putExtra("VINTAGE_ID", selectedVintage.getId());
                }
                if (localUserVintage != null) {
                    addPriceToWine.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintage.getLocal_id());
                }
                if (localLabelScanId != null) {
                    addPriceToWine.putExtra("local_label_id", localLabelScanId);
                }
                // The activity starts the price screen, so its result for code 7000 reaches the
                // activity's onActivityResult; the fragment is dismissed after the start.
                openWineDetail.getActivity().startActivityForResult(addPriceToWine, 7000);
                openWineDetail.dismiss();
                break;
            // The review fragment's navigationHost must be an ActivityNavigator; navigate is
            // called with a null first argument and all three flags false.
            case 12:
                ((ActivityNavigator) ((ReviewNavigationFragment) target).navigationHost).navigate(null, false, false, false);
                break;
        }
    }
}
