/*
 * A single click listener that runs one of several unrelated actions, chosen by the action ID
 * given at construction, on a target whose class depends on that ID. IDs 0 and 1 act through an
 * on-hold banner's subscription management activity, 2 and 3 forward to fragment listeners, and 4
 * saves wine club price options. IDs 5 to 7 handle wine editing and closing a flurp screen, and
 * every other ID treats the target as friends state. Each caller must pair an ID with a target of
 * the matching class, because each case casts the target unchecked and a mismatch throws
 * ClassCastException.
 */
package app.ui.lists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.fragments.PricePickerCallback;
import app.network2.ApiProvider;
import checkout.RecyclerAnimationHelper;
import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.ReportInfoActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.WineClubManagementPreviewActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.OnboardingMessageFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.winedetails.WineActionsFragment;
import java.io.Serializable;
import java.util.Objects;
import network.NetworkUtils;
import social.FriendsState;

public final class WineClubClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick. Values 0 to 7 have their own cases; any other value
     * falls to the default.
     */
    public final int actionId;
    /**
     * Cast in onClick to the class that the action ID expects.
     */
    public final Object target;

    public WineClubClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The management action event that case 0 tracks.
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
        int i = this.actionId;
        // Stays null unless case 0 finds a previous box that has a status.
        String str = null;
        switch (i) {
            case 0:
                OnHoldStatusBinder onHoldStatusBinder = (OnHoldStatusBinder) this.target;
                // The banner's listener must be the management activity, or this cast throws.
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity = (WineClubSubscriptionManagementActivity) onHoldStatusBinder.listener;
                WineClub wineClub = onHoldStatusBinder.wineClub;
                WineClubSubscriptionInfo wineClubSubscriptionInfo = onHoldStatusBinder.subscriptionInfo;
                // Throws NullPointerException before any tracking if the banner has no listener,
                // because a null reference passes the cast above.
                Objects.requireNonNull(wineClubSubscriptionManagementActivity);
                Analytics analytics = Analytics.getInstance();
                String str2 = null;
                // Alternating label and value slots: even indices hold labels and odd indices hold
                // values. A missing status or box leaves its value null, so a subscription with no
                // next box sends null at slot 7.
                Serializable[] serializableArr2 = new Serializable[12];
                serializableArr2[0] = "Club ID";
                serializableArr2[1] = wineClub.id;
                serializableArr2[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus = wineClubSubscriptionInfo.status;
                if (subscriptionStatus != null) {
                    str2 = subscriptionStatus.getTrackingName();
                }
                serializableArr2[3] = str2;
                serializableArr2[4] = "Previous box status";
                WineClubBox wineClubBox = wineClubSubscriptionInfo.boxPrevious;
                // Guards against both a missing box and a box without a status before asking for a
                // tracking name.
                if (!(wineClubBox == null || wineClubBox.status == null)) {
                    str = wineClubBox.status.getTrackingName();
                }
                serializableArr2[5] = str;
                serializableArr2[6] = "Next box status";
                WineClubBox wineClubBox2 = wineClubSubscriptionInfo.boxNext;
                String trackingName = (wineClubBox2 == null || wineClubBox2.status == null) ? null : wineClubBox2.status.getTrackingName();
                serializableArr2[7] = trackingName;
                serializableArr2[8] = "Type";
                serializableArr2[9] = "Subscription management";
                serializableArr2[10] = "Action";
                serializableArr2[11] = "See your new selection";
                analytics.track(analyticsEvent, serializableArr2);
                Intent intent = new Intent(wineClubSubscriptionManagementActivity, WineClubManagementPreviewActivity.class);
                intent.putExtra("wine_club_id", wineClub.id);
                // The whole subscription info is carried in the intent, so the preview screen gets
                // the same object's data, not just an ID.
                intent.putExtra("wine_club_subscription_info", wineClubSubscriptionInfo);
                WineClubBox wineClubBox3 = wineClubSubscriptionInfo.boxPrevious;
                // The flag is added only when the previous box has a preview error. Otherwise the
                // extra is absent rather than false.
                if (wineClubBox3 != null && BoxStatus.PREVIEW_ERROR.equals(wineClubBox3.status)) {
                    intent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true);
                }
                // Index of the selected club option, computed by RecyclerAnimationHelper from the
                // club and the subscription.
                intent.putExtra("selected_wine_club_option_index", RecyclerAnimationHelper.getSelectedOptionIndex(wineClub, wineClubSubscriptionInfo));
                // shippingAddress is read as a map without a null check, so the subscription must
                // carry one or the click throws.
                intent.putExtra("pref_key_state", wineClubSubscriptionInfo.shippingAddress.get("state"));
                // Launched through the activity's result launcher, so the result comes back to
                // that launcher's callback.
                wineClubSubscriptionManagementActivity.activityResultLauncher.launch(intent, null);
                return;
            case 1:
                // Same target class as case 0, but after this cast every value is read from the
                // activity rather than from the banner.
                WineClubSubscriptionManagementActivity wineClubSubscriptionManagementActivity2 = (WineClubSubscriptionManagementActivity) ((OnHoldStatusBinder) this.target).listener;
                // Clears any earlier reason, sub-reason and feedback so the skip flow starts with
                // nothing selected.
                wineClubSubscriptionManagementActivity2.selectedReason = null;
                wineClubSubscriptionManagementActivity2.selectedSubReason = null;
                wineClubSubscriptionManagementActivity2.feedbackText = null;
                ReasonActivityWithBottomSheetBehaviour.ReasonType reasonType = ReasonActivityWithBottomSheetBehaviour.ReasonType.SKIP;
                // Stored on the activity as well as in the intent, so the activity knows which
                // reason flow it started when the result arrives.
                wineClubSubscriptionManagementActivity2.reasonType = reasonType;
                Analytics analytics2 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent2 = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
                // Ten slots, with the same labels as case 0 but no Action pair.
                Serializable[] serializableArr3 = new Serializable[10];
                serializableArr3[0] = "Club ID";
                serializableArr3[1] = wineClubSubscriptionManagementActivity2.wineClub.id;
                serializableArr3[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus2 = wineClubSubscriptionManagementActivity2.subscriptionInfo.status;
                serializableArr3[3] = subscriptionStatus2 == null ? null : subscriptionStatus2.getTrackingName();
                serializableArr3[4] = "Previous box status";
                WineClubBox wineClubBox4 = wineClubSubscriptionManagementActivity2.subscriptionInfo.boxPrevious;
                serializableArr3[5] = (wineClubBox4 == null || wineClubBox4.status == null) ? null : wineClubBox4.status.getTrackingName();
                serializableArr3[6] = "Next box status";
                WineClubBox wineClubBox5 = wineClubSubscriptionManagementActivity2.subscriptionInfo.boxNext;
                String trackingName4 = null;
                if (!(wineClubBox5 == null || wineClubBox5.status == null)) {
                    trackingName4 = wineClubBox5.status.getTrackingName();
                }
                serializableArr3[7] = trackingName4;
                serializableArr3[8] = "Type";
                serializableArr3[9] = "Skipping reasons";
                analytics2.track(analyticsEvent2, serializableArr3);
                Intent intent2 = new Intent(wineClubSubscriptionManagementActivity2, ReasonActivityWithBottomSheetBehaviour.class);
                intent2.putExtra("WINE_CLUB_REASON_TYPE", reasonType);
                // Started with startActivityForResult and request code 9006, so the result reaches
                // the activity's onActivityResult, not the launcher that case 0 uses.
                wineClubSubscriptionManagementActivity2.startActivityForResult(intent2, 9006);
                return;
            case 2:
                ((OnboardingMessageFragment) this.target).listener.onSkip();
                return;
            case 3:
                ((TasteProfileQuestionnaireCompleteFragment) this.target).listener.onContinue();
                return;
            case 4:
                WineClubMaximumPricePickerBottomSheetDialogFragment wineClubMaximumPricePickerBottomSheetDialogFragment = (WineClubMaximumPricePickerBottomSheetDialogFragment) this.target;
                WineClubOptions wineClubOptions = wineClubMaximumPricePickerBottomSheetDialogFragment.clubOptions;
                // Without options or subscription info, the click shows an error toast, sends no
                // request and tracks nothing.
                if (wineClubOptions == null || wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo == null) {
                    CoreApplication.showToast(R.string.error);
                    return;
                }
                // payment is read unguarded, so the subscription info must carry one.
                WineClubPayment wineClubPayment = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.payment;
                // The body reuses the current payment, setup intent and addresses with the newly
                // chosen options, so only the options differ from what is stored.
                WineClubBody wineClubBody = new WineClubBody(wineClubPayment.paymentId, wineClubPayment.setupintentId, wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.shippingAddress, wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.billingAddress, wineClubOptions);
                // enqueue returns at once; PricePickerCallback receives the fragment and handles
                // the reply later.
                ApiProvider.getInstance().getService().updateWineClubSubscription(wineClubMaximumPricePickerBottomSheetDialogFragment.wineClubId, wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.id, wineClubBody).enqueue(new PricePickerCallback(wineClubMaximumPricePickerBottomSheetDialogFragment));
                Analytics analytics3 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent3 = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                Serializable[] serializableArr4 = new Serializable[13];
                serializableArr4[0] = "Club ID";
                serializableArr4[1] = wineClubMaximumPricePickerBottomSheetDialogFragment.wineClubId;
                serializableArr4[2] = "Subscription status";
                SubscriptionStatus subscriptionStatus3 = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.status;
                String trackingName2 = subscriptionStatus3 == null ? null : subscriptionStatus3.getTrackingName();
                serializableArr4[3] = trackingName2;
                serializableArr4[4] = "";
                serializableArr4[5] = "Previous box status";
                WineClubBox wineClubBox6 = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxPrevious;
                String trackingName3 = (wineClubBox6 == null || wineClubBox6.status == null) ? null : wineClubBox6.status.getTrackingName();
                serializableArr4[6] = trackingName3;
                serializableArr4[7] = "Next box status";
                WineClubBox wineClubBox7 = wineClubMaximumPricePickerBottomSheetDialogFragment.subscriptionInfo.boxNext;
                String trackingName5 = null;
                if (!(wineClubBox7 == null || wineClubBox7.status == null)) {
                    trackingName5 = wineClubBox7.status.getTrackingName();
                }
                serializableArr4[8] = trackingName5;
                serializableArr4[9] = "Type";
                serializableArr4[10] = "Price options";
                serializableArr4[11] = "Action";
                serializableArr4[12] = "Subscription updated";
                // Tracked as soon as the request is queued, whatever the server later answers.
                analytics3.track(analyticsEvent3, serializableArr4);
                return;
            case 5:
                EditWineActivity editWineActivity = (EditWineActivity) this.target;
                // The activity does the work; this listener only forwards the click.
                editWineActivity.onButtonClicked();
                return;
            case 6:
                FlurpFragment flurpFragment = (FlurpFragment) this.target;
                // Only when the fragment is hosted in a FlurpActivity does the click set RESULT_OK
                // (-1) and finish with the shared-element transition. In any other activity, or
                // when getActivity returns null, nothing happens.
                FragmentActivity activity = flurpFragment.getActivity();
                if (activity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity = (FlurpActivity) activity;
                    flurpActivity.setResult(-1);
                    flurpActivity.supportFinishAfterTransition();
                    return;
                }
                return;
            case 7:
                WineActionsFragment wineActionsFragment = (WineActionsFragment) this.target;
                Objects.requireNonNull(wineActionsFragment);
                Analytics analytics4 = Analytics.getInstance();
                Analytics.AnalyticsEvent analyticsEvent4 = Analytics.AnalyticsEvent.WINE_BUTTON_EDIT;
                Serializable[] serializableArr5 = new Serializable[2];
                serializableArr5[0] = "Vintage id";
                UserVintage userVintage = wineActionsFragment.localUserVintage;
                // The vintage ID is sent as null when there is no local user vintage.
                serializableArr5[1] = userVintage == null ? null : userVintage.getVintage_id();
                analytics4.track(analyticsEvent4, serializableArr5);
                // With neither a local user vintage nor a vintage, the click only tracks and does
                // not dismiss.
                if (wineActionsFragment.localUserVintage != null || wineActionsFragment.vintage != null) {
                    // Without a local record, the report screen opens for the server vintage. The
                    // host activity starts it with request code 2005 and also sets its own result
                    // to RESULT_OK.
                    if (wineActionsFragment.localUserVintage == null) {
                        Intent intent3 = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                        Vintage vintage = wineActionsFragment.vintage;
                        if (vintage != null) {
                            intent3.putExtra("VINTAGE_ID", vintage.getId());
                        }
                        if (wineActionsFragment.getActivity() != null) {
                            wineActionsFragment.getActivity().startActivityForResult(intent3, 2005);
                            wineActionsFragment.getActivity().setResult(-1);
                        }
                    } else {
                        // Calls refresh when the local record's local vintage is null, before
                        // choosing a screen.
                        if (wineActionsFragment.localUserVintage.getLocal_vintage() == null) {
                            wineActionsFragment.localUserVintage.refresh();
                        }
                        // When offline, the report screen opens with whichever IDs exist. When
                        // online, the edit screen opens with the local user vintage ID.
                        if (!NetworkUtils.isOnline()) {
                            Intent intent4 = new Intent(wineActionsFragment.getActivity(), ReportInfoActivity.class);
                            Vintage vintage2 = wineActionsFragment.vintage;
                            if (vintage2 != null) {
                                intent4.putExtra("VINTAGE_ID", vintage2.getId());
                            }
                            UserVintage userVintage2 = wineActionsFragment.localUserVintage;
                            if (userVintage2 != null) {
                                intent4.putExtra("LOCAL_USER_VINTAGE_ID", userVintage2.getLocal_id());
                            }
                            if (wineActionsFragment.getActivity() != null) {
                                wineActionsFragment.getActivity().startActivityForResult(intent4, 2005);
                            }
                        } else {
                            Intent intent5 = new Intent(wineActionsFragment.getActivity(), EditWineActivity.class);
                            intent5.putExtra("LOCAL_USER_VINTAGE_ID", wineActionsFragment.localUserVintage.getLocal_id());
                            if (wineActionsFragment.getActivity() != null) {
                                wineActionsFragment.getActivity().startActivityForResult(intent5, 2005);
                            }
                        }
                    }
                    // Dismissed in every branch where a vintage or local record existed, even if
                    // getActivity returned null and no screen started.
                    wineActionsFragment.dismiss();
                    return;
                }
                return;
            default:
                // Reached by any action ID other than 0 to 7.
                FriendsState friendsState = (FriendsState) this.target;
                Objects.requireNonNull(friendsState);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_FRIENDS);
                // The navigator is held as an Activity, so ActivityNavigator is an Activity
                // subclass and the find-friends screen starts from it.
                Activity activityNavigator = (ActivityNavigator) friendsState.navigator;
                // Throws NullPointerException when friends state has no navigator, after the
                // add-friends event has already been tracked.
                Objects.requireNonNull(activityNavigator);
                activityNavigator.startActivity(new Intent(activityNavigator, FindFriendsActivity.class));
                return;
        }
    }
}
