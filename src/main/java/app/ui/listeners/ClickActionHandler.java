/*
 * Dispatches a view click to one of thirty screen actions. The constructor fixes an integer action
 * id and a target object. onClick switches on the id, casts the target to the type that id
 * expects, and runs the action against that target's fields. Most branches start an activity with
 * extras, finish a screen or forward to a listener, often after recording an analytics event. Case
 * 13 also writes cellar records to the local database on the click thread. Any id outside 0 to 28
 * falls to the default branch, so each id must be paired with the target type its branch casts to,
 * or the click throws ClassCastException.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.twitter.sdk.android.tweetcomposer.ComposerView;
import com.soltator.CoreApplication;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CropPhotoActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.SignInRecoveryActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.ContinueAccountBaseSlide;
import com.soltator.fragments.StoryCaptureCameraFragment;
import com.soltator.fragments.VintageBaseFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.WineClubMainActivity;
import com.soltator.marketsection.activities.WineClubPreviewActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.OnboardingMessageFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.viewmodels.CropPhotoViewModel;
import com.soltator.workers.AddCellarRecordWorker;

import app.discovery.OnboardingRunnable;
import app.discovery.ProfileAdapter;
import app.discovery.ProfileContentFragment;

import app.checkout.callbacks.DeferredCartRefresh;
import app.core.OccurrenceTracker;
import app.holder.LongBoxR;
import app.jobs.LabelScanEditTask;
import app.listeners.DismissibleActivity;
import app.market.adapters.GrapeTagsFragment;
import app.market.adapters.ProfileTabsAdapter;
import app.market.band.BannerBand;
import app.market.listeners.FriendListItemAdapter;
import app.callbacks4.CallbackDispatcher;
import app.tasks.DispatchRunnable;
import app.ui.FilterAdapter;
import app.ui.TopStylesSection;
import app.ui.lists.PreviewBoxAdapter;
import app.ui.lists.WineClubBanner;
import app.util2.LoginGate;
import app.util2.MentionUserAdapter;
import app.util2.PlaceStore;
import app.util2.ScreenSource;

import checkout.MerchantSection;
import checkout.OrderUtils;

import chat.ClipboardUtils;

import engagement.EngagementCardType;

import app.navigation.TabSwitchEvent;

import navigation.Navigator;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import session.SessionManager;

import filters.FilterItem;

import database.DaoProvider;

import analytics.Analytics;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import soltator.web.app.R;

import winepage.MixedCaseBanner;
import winepage.WineryReviewsSection;

/**
 * Click listener that runs one of several screen actions, chosen by {@code actionId}, on {@code target}.
 */
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick. It is fixed at construction, so one handler instance always
     * performs the same action.
     */
    public final int actionId;
    /**
     * Holds the object the chosen branch casts to its expected type. If it does not match
     * actionId, the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come target first and action id second, the reverse of the field order.
     */
    public ClickActionHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // Hands the composer's current tweet text to the object in its K1 field.
                // TweetEditorActionListener makes the same call on an editor action.
                ComposerView composerView = (ComposerView) target;
                ((com.twitter.sdk.android.tweetcomposer.a_2.b_2) composerView.K1).a(composerView.getTweetText());
                break;
            }
            case 1: {
                CommentFeedActivity commentFeedActivity = (CommentFeedActivity) target;
                // Nothing runs directly here. LoginGate.requireLogin receives a CallbackDispatcher
                // bound to this activity with action 7.
                LoginGate.requireLogin(commentFeedActivity, new CallbackDispatcher(commentFeedActivity, 7));
                break;
            }
            case 2: {
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) target;
                CropPhotoViewModel cropPhotoViewModel = cropPhotoActivity.cropPhotoViewModel;
                boolean fromGallery = cropPhotoActivity.fromGallery;
                Fragment fragment = cropPhotoActivity.currentFragment;
                // The crop is requested only while the current fragment exists and is attached to
                // its host; otherwise the click does nothing. The analytics Type is Gallery when
                // fromGallery is set and Camera otherwise.
                if (fragment != null && fragment.isAdded()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", fromGallery ? "Gallery" : "Camera");
                    // postValue hands CropAndSaveImage to the view model's observers on the main
                    // thread instead of setting it synchronously.
                    cropPhotoViewModel.action.postValue(CropPhotoViewModel.Action.CropAndSaveImage);
                    break;
                }
                break;
            }
            case 3: {
                EngagementClubRatingActivity ratingActivity = (EngagementClubRatingActivity) target;
                int cardTypeId = ratingActivity.cardType.content.id;
                Intent clubIntent;
                // Card types TWENTY_ONE, TWENTY_TWO and TWENTY_FOUR open the club preview, and
                // TWENTY_THREE opens the club main screen. Any other type leaves clubIntent null,
                // so nothing is tracked, started or finished.
                if (EngagementCardType.TWENTY_ONE.content.id != cardTypeId
                        && EngagementCardType.TWENTY_TWO.content.id != cardTypeId
                        && EngagementCardType.TWENTY_FOUR.content.id != cardTypeId) {
                    if (EngagementCardType.TWENTY_THREE.content.id == cardTypeId) {
                        clubIntent = new Intent(ratingActivity, WineClubMainActivity.class);
                        clubIntent.putExtra("wine_club_id", ratingActivity.wineClubId);
                    } else {
                        clubIntent = null;
                    }
                } else {
                    clubIntent = new Intent(ratingActivity, WineClubPreviewActivity.class);
                    clubIntent.putExtra("wine_club_id", ratingActivity.wineClubId);
                    // When the rating screen holds a mixed case, the preview also receives it
                    // under mixed_case.
                    if (ratingActivity.mixedCase != null) {
                        clubIntent.putExtra("wine_club_id", ratingActivity.wineClubId);
                        clubIntent.putExtra("mixed_case", ratingActivity.mixedCase);
                    }
                }
                // Tracking, launching and finishing happen only once a destination was chosen.
                // supportFinishAfterTransition closes the rating screen after any running
                // transition, leaving the club screen in its place.
                if (clubIntent != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", ratingActivity.engagementId, "Action Button ID", 0);
                    ratingActivity.startActivity(clubIntent);
                    ratingActivity.supportFinishAfterTransition();
                }
                break;
            }
            case 4:
                ((MainActivity) target).openAddFriends();
                break;
            case 5: {
                SignInRecoveryActivity recoveryActivity = (SignInRecoveryActivity) target;
                Intent intent = new Intent(recoveryActivity, NewPasswordActivity.class);
                // Passes the entered email with surrounding whitespace trimmed, so the next screen
                // gets the bare address.
                intent.putExtra("email", recoveryActivity.emailInput.getText().trim());
                recoveryActivity.startActivity(intent);
                recoveryActivity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
                break;
            }
            case 6: {
                TopListsDetailsActivity topListsDetailsActivity = (TopListsDetailsActivity) target;
                // An author id of 0 opens no profile. The id is unboxed from a Long, so the author
                // must have a non-null id.
                if (topListsDetailsActivity.topList.getLocalAuthor().getId().longValue() != 0) {
                    Navigator.openUserProfile(topListsDetailsActivity, topListsDetailsActivity.topList.getLocalAuthor().getId());
                    break;
                }
                break;
            }
            case 7: {
                // The target must be a DismissibleActivity; it is closed as a plain Activity.
                Activity activity = (DismissibleActivity) target;
                activity.finish();
                break;
            }
            case 8: {
                UnmatchedPreviewActivity previewActivity = (UnmatchedPreviewActivity) target;
                // Sends the count OccurrenceTracker currently holds for the API - Match status
                // event along with the manual-matching event.
                Serializable[] params = {"API - Match status", OccurrenceTracker.eventCounts.get("API - Match status")};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING, params);
                // Queues the label-scan edit as a background job before navigating, so the vintage
                // screen opens without waiting for it. Both Boolean flags are passed as TRUE.
                previewActivity.jobManager.addJobInBackground(new LabelScanEditTask(previewActivity.userVintage, Boolean.TRUE, Boolean.TRUE));
                Navigator.openVintage(previewActivity, previewActivity.userVintage.getLabelScan(), previewActivity.userVintage, previewActivity.userImage, null);
                // Finishing removes the preview from the back stack, so going back from the
                // vintage screen skips it.
                previewActivity.finish();
                break;
            }
            case 9: {
                final TopStylesSection topStylesSection = (TopStylesSection) target;
                // The viewer's own profile opens the preference editor; anyone else's opens that
                // user's achievements list. Example: app user 42 viewing userId 42 goes to
                // UserPreferenceActivity, while viewing userId 7 opens the achievements list with
                // arg_user_id 7.
                if (CoreApplication.getAppUserId() == topStylesSection.userId) {
                    Intent newIntent = new Intent(topStylesSection.activity, UserPreferenceActivity.class);
                    topStylesSection.activity.startActivity(newIntent);
                } else {
                    Intent achievementsIntent = new Intent(topStylesSection.activity, TasteProfileAchievementsListActivity.class);
                    achievementsIntent.putExtra("arg_user_id", topStylesSection.userId);
                    topStylesSection.activity.startActivity(achievementsIntent);
                }
                break;
            }
            case 10: {
                final MixedCaseBanner mixedCaseBanner = (MixedCaseBanner) target;
                // The same mixed_case_wine_page string tags both the banner analytics and the
                // mixed_case_source extra.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "mixed_case_wine_page");
                Intent mixedCaseIntent = new Intent(mixedCaseBanner.fragment.getHostActivity(), MixedCaseActivity.class);
                mixedCaseIntent.putExtra("mixed_case", mixedCaseBanner.mixedCase);
                mixedCaseIntent.putExtra("mixed_case_source", "mixed_case_wine_page");
                mixedCaseBanner.fragment.getHostActivity().startActivity(mixedCaseIntent);
                break;
            }
            case 11: {
                WineryReviewsSection reviewsSection = (WineryReviewsSection) target;
                Intent reviewsIntent = new Intent(reviewsSection.activity, AllWineryReviewActivity.class);
                UserVintage userVintage = reviewsSection.userVintage;
                // The user vintage id and label id are optional extras. The vintage id is always
                // sent, so reviewsSection.vintage must be non-null.
                if (userVintage != null) {
                    reviewsIntent.putExtra("USER_VINTAGE_ID", userVintage.getId());
                }

                reviewsIntent.putExtra("VINTAGE_ID", reviewsSection.vintage.getId());
                Long labelId = reviewsSection.labelId;
                if (labelId != null) {
                    reviewsIntent.putExtra("LABEL_ID", labelId);
                }
                // Request code 20011 lets the host activity pick out this screen's result in
                // onActivityResult.
                reviewsSection.activity.startActivityForResult(reviewsIntent, 20011);
                break;
            }
            case 12: {
                final DeliveryAddressActivity addressActivity = (DeliveryAddressActivity) target;
                // A support value of 1 opens the instructions screen through OrderUtils. Any other
                // value launches the bottom-sheet instructions activity with the cart id and
                // current text, for request code 1000. support is unboxed, so it must be set.
                if (addressActivity.cart.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
                    OrderUtils.openInstructionsScreen(addressActivity, addressActivity.instructionsInput.getText());
                } else {
                    long cartId = addressActivity.cart.id;
                    String instructionsText = addressActivity.instructionsInput.getText();
                    Intent instructionsIntent = new Intent(addressActivity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    instructionsIntent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                    instructionsIntent.putExtra("delivery_instructions_text", instructionsText);
                    addressActivity.startActivityForResult(instructionsIntent, 1000);
                }
                break;
            }
            case 13: {
                final OrderConfirmationActivity confirmationActivity = (OrderConfirmationActivity) target;
                // Adds every purchased vintage to the user's cellar. It first finds or creates a
                // Place named after the merchant, then builds a bottle count per vintage. For each
                // vintage it ensures a UserVintage exists, tags it with the place, inserts a
                // cellar history row and queues its sync.
                String merchantName = confirmationActivity.cart.merchant.getName();
                QueryBuilder placeQuery = DaoProvider.getPlaceDao().queryBuilder();
                // Matches places by exact merchant name. limit(1) stops unique() from failing when
                // several places share that name.
                placeQuery.where(PlaceDao.Properties.Name.eq(merchantName), new WhereCondition[0]);
                placeQuery.limit(1);
                Place place = (Place) placeQuery.unique();
                // When no place is stored, one is created from the merchant name and its terms
                // URL, falling back to a search URL built from the name. It is then loaded back
                // through the DAO by the key createPlace returns.
                if (place == null) {
                    String tosUrl = confirmationActivity.cart.merchant.tos_url;
                    if (tosUrl == null) {
                        tosUrl = "https://www.google.com/search?" + merchantName;
                    }
                    place = DaoProvider.getPlaceDao().load(PlaceStore.createPlace(confirmationActivity, merchantName, tosUrl));
                }

                // Keyed by vintage id. Items without a vintage are skipped, and a vintage listed
                // twice keeps only the last item's count. Example: items (vintage 5, 2 bottles)
                // and (vintage 5, 3 bottles) leave {5=3}.
                HashMap<Long, Integer> bottleCounts = new HashMap<>();
                Iterator<CartItemBackend> iterator = confirmationActivity.cart.items.iterator();
                while (iterator.hasNext()) {
                    CartItemBackend item = iterator.next();
                    Vintage vintage = item.vintage;
                    if (vintage != null) {
                        bottleCounts.put(vintage.getId(), item.bottle_count);
                    }
                }

                for (Long vintageIdKey : bottleCounts.keySet()) {
                    long vintageId = vintageIdKey.longValue();

                    QueryBuilder userVintageQuery = DaoProvider.getUserVintageDao().queryBuilder();
                    // Looks up this user's existing UserVintage for the vintage; when several
                    // match, only the first is used.
                    userVintageQuery.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                            new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId)});
                    List results = userVintageQuery.list();
                    UserVintage userVintage = (results == null || results.isEmpty()) ? null : (UserVintage) results.get(0);
                    // When the user has no entry yet, one is created, stored with insertOrReplace
                    // and announced with a LongBoxR event carrying its local id.
                    if (userVintage == null) {
                        userVintage = new UserVintage();
                        long currentUserId = CoreApplication.getAppUserId();
                        userVintage.setUser_id(currentUserId);
                        userVintage.setVintage_id(vintageId);
                        userVintage.setCreated_at(new Date());
                        // The vintage must exist in the local database and have a label, since
                        // both the loaded vintage and its label are dereferenced.
                        userVintage.setLocal_label_id(app.util2.ImageUriHelper.getLabel(DaoProvider.getVintageDao().load(vintageId)).getLocal_id());
                        DaoProvider.getUserVintageDao().insertOrReplace(userVintage);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LongBoxR(userVintage.getLocal_id()));
                    }

                    // Records the merchant place as the scan location and writes it back; refresh
                    // then reloads the entity from the database.
                    if (place != null) {
                        userVintage.setScan_location_id(place.getLocal_id());
                        userVintage.update();
                        userVintage.refresh();
                    }

                    UserCellar userCellarEntry = new UserCellar();
                    // The cellar id is taken from the user vintage's vintage id.
                    userCellarEntry.setLocal_cellar_id(userVintage.getVintage_id());
                    userCellarEntry.setType(CellarHistoryType.add);
                    userCellarEntry.setCreated_at(new Date());
                    userCellarEntry.setCount(bottleCounts.get(vintageId));
                    DaoProvider.getUserCellarDao().insert(userCellarEntry);

                    // Queues a worker for the new cellar row, then runs a DeferredCartRefresh for
                    // this vintage on a freshly created single-thread executor.
                    AddCellarRecordWorker.enqueue(userCellarEntry, userVintage, false);
                    Executors.newSingleThreadExecutor().execute(new DeferredCartRefresh(vintageId));
                }
                // All database work above has finished on the click thread by this point, so the
                // add button is swapped for the added view only after every vintage is stored.
                confirmationActivity.binding.addedView.setVisibility(View.VISIBLE);
                confirmationActivity.binding.addButton.setVisibility(View.INVISIBLE);
                break;
            }
            case 14: {
                MerchantSection merchantSection = (MerchantSection) target;
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the merchant's terms URL in whichever app handles ACTION_VIEW for it.
                viewIntent.setData(Uri.parse(merchantSection.cart.merchant.tos_url));
                merchantSection.context.startActivity(viewIntent);
                break;
            }
            case 15:
                ((ContinueAccountBaseSlide) target).listener.onContinue();
                break;
            case 16: {
                final ProfileAdapter.ProfileViewHolder holder = (ProfileAdapter.ProfileViewHolder) target;
                Analytics.AnalyticsEvent listItemEvent = Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM;
                // If no user is loaded, the click is ignored. The current user goes to their own
                // wishlist, with the fragment's vintage count tracked. Other users' wishlists open
                // by arg_user_id, with an empty count tracked. adapter.callbacks must be a
                // ProfileContentFragment.
                if (holder.adapter.user != null) {
                    if (SessionManager.isCurrentUser(holder.adapter.user)) {
                        Analytics.getInstance().track(listItemEvent, "List", "My wishlist", "Number of wines", ((ProfileContentFragment) holder.adapter.callbacks).vintageCount);
                        ProfileAdapter.launchIntent(holder.adapter, new Intent(holder.adapter.fragment.getActivity(), MyWishlistActivity.class));
                    } else {
                        Analytics.getInstance().track(listItemEvent, "List", "User wishlist", "Number of wines", "");
                        Intent userIntent = new Intent(holder.adapter.fragment.getActivity(), WishListedWinesActivity.class);
                        userIntent.putExtra("arg_user_id", holder.adapter.user.getId());
                        ProfileAdapter.launchIntent(holder.adapter, userIntent);
                    }
                }
                break;
            }
            case 17: {
                final ProfileContentFragment contentFragment = (ProfileContentFragment) target;
                BottomSheetBehavior<?> bottomSheetBehavior = contentFragment.sheetBehavior;
                if (bottomSheetBehavior != null) {
                    // In BottomSheetBehavior, 3 is STATE_EXPANDED and 4 is STATE_COLLAPSED.
                    // Expanded shows the onboarding fragment and runs DispatchRunnable action 8
                    // off the main thread. Collapsed calls collapseOnboardingSheet(false) and runs
                    // OnboardingRunnable action 1. Other states, such as dragging or settling, are
                    // ignored, as is a missing sheet behavior.
                    int state = bottomSheetBehavior.getState();
                    if (3 == state) {
                        contentFragment.showOnboardingFragment();
                        Executors.newSingleThreadExecutor().execute(new DispatchRunnable(contentFragment, 8));
                    } else if (4 == state) {
                        contentFragment.collapseOnboardingSheet(false);
                        Executors.newSingleThreadExecutor().execute(new OnboardingRunnable(contentFragment, 1));
                    }
                }
                break;
            }
            case 18:
                ((StoryCaptureCameraFragment) target).cameraPreview.cameraController.takePicturePressed();
                break;
            case 19: {
                final VintageBaseFragment vintageFragment = (VintageBaseFragment) target;
                ShowImageActivity.NavigationData navigationData = vintageFragment.navigationData;
                PriceAvailabilityBackend priceAvailabilityBackend = navigationData.priceAvailability;
                PriceAvailabilityBackend.MyVintage myVintage;
                // Prefers the vintage id from the price availability data and falls back to
                // navigationData.vintageId when either the availability or its vintage is missing.
                // Example: an availability vintage id of 900 with a navigation vintageId of 12
                // sends vintage_id 900 and requested_vintage_id 12.
                long myVintageId = (priceAvailabilityBackend == null || (myVintage = priceAvailabilityBackend.vintage) == null) ? navigationData.vintageId : myVintage.id;
                Activity vintageActivity = vintageFragment.getActivity();
                CheckoutPriceBackend price = vintageFragment.navigationData.checkoutPrice;
                long requestedVintageId = vintageFragment.navigationData.vintageId;
                Long merchantId = vintageFragment.navigationData.merchantId;
                ScreenSource screenSource = vintageFragment.navigationData.screenSource;
                String sourceString = vintageFragment.navigationData.sourceString;
                String userLabel = vintageFragment.navigationData.userLabel;

                Intent quantityIntent = new Intent(vintageActivity, QuantityPickerBottomSheetActivity.class);
                // Optional extras are added only when non-null, so an absent key rather than a
                // null value marks them unset.
                if (sourceString != null) {
                    quantityIntent.putExtra("source_string", sourceString);
                }

                if (userLabel != null) {
                    quantityIntent.putExtra("user_label", userLabel);
                }

                if (screenSource != null) {
                    quantityIntent.putExtra("from_screen", screenSource);
                }

                quantityIntent.putExtra("vintage_id", myVintageId);
                quantityIntent.putExtra("requested_vintage_id", requestedVintageId);
                if (price != null) {
                    quantityIntent.putExtra("checkout_price", price);
                }

                if (merchantId != null) {
                    quantityIntent.putExtra("merchant", merchantId);
                }
                quantityIntent.putExtra("show_change", false);
                quantityIntent.putExtra("hide_checkout", false);
                vintageActivity.startActivity(quantityIntent);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_BUY);
                break;
            }
            case 20:
                ((SurveyFragment) target).getActivity().supportFinishAfterTransition();
                break;
            case 21: {
                FriendListItemAdapter adapter = (FriendListItemAdapter) target;
                // Reports this row's friend to the adapter's data source.
                adapter.dataSource.onFriendSelected(adapter.friend);
                break;
            }
            case 22: {
                final OptionalFeedbackActivityWithBottomSheetBehaviour feedbackActivity =
                    (OptionalFeedbackActivityWithBottomSheetBehaviour) target;
                Intent resultIntent = new Intent();
                // Returns the trimmed feedback under OPTIONAL_FEEDBACK_TEXT with RESULT_OK before
                // closing, so the caller reads it in onActivityResult.
                resultIntent.putExtra(
                        "OPTIONAL_FEEDBACK_TEXT", feedbackActivity.feedbackInput.getText().toString().trim());
                feedbackActivity.setResult(Activity.RESULT_OK, resultIntent);
                feedbackActivity.supportFinishAfterTransition();
                break;
            }
            case 23: {
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) target;
                // Scrolls with animation to the LIKE tab, whose index comes from the pager's
                // adapter. That adapter must be a ProfileTabsAdapter.
                userPreferenceActivity.binding.viewPager.setCurrentItem(((ProfileTabsAdapter) userPreferenceActivity.binding.viewPager.getAdapter()).indexOf(ProfileTabsAdapter.ProfileTab.LIKE), true);
                break;
            }
            case 24: {
                FilterAdapter filterAdapter = ((GrapeTagsFragment) target).filterAdapter;
                // Clears every selected filter item, then passes the same list to the listener and
                // redraws. A missing adapter or item list makes the click a no-op.
                if (filterAdapter != null) {
                    List<FilterItem> list = filterAdapter.items;
                    if (list != null) {
                        for (FilterItem listItem : list) {
                            if (listItem.selected) {
                                listItem.selected = false;
                            }
                        }

                        filterAdapter.listener.onSelectionChanged(filterAdapter.items);
                        filterAdapter.notifyDataSetChanged();
                    }

                }
                break;
            }
            // The adapter's listener must be the subscription management activity, which opens the
            // order history.
            case 25:
                ((WineClubSubscriptionManagementActivity) (
                        (PreviewBoxAdapter) target).listener).openOrderHistory();
                break;
            case 26: {
                // The banner's listener must be the subscription management activity, whose club
                // and subscription info feed the analytics event.
                final WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) ((WineClubBanner) target).listener;
                Analytics analytics = Analytics.getInstance();
                Analytics.AnalyticsEvent wineClubManagementAction = Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
                // The twelve entries form six key/value pairs. Each status is sent as its tracking
                // name, or as null when the status or the box holding it is missing.
                Serializable[] args = new Serializable[12];
                args[0] = "Club ID";
                args[1] = activity.wineClub.id;
                args[2] = "Subscription status";
                SubscriptionStatus status = activity.subscriptionInfo.status;
                args[3] = status != null ? status.getTrackingName() : null;
                args[4] = "Previous box status";
                WineClubBox box = activity.subscriptionInfo.boxPrevious;
                BoxStatus boxStatus = box != null ? box.status : null;
                args[5] = boxStatus != null ? boxStatus.getTrackingName() : null;
                args[6] = "Next box status";
                box = activity.subscriptionInfo.boxNext;
                boxStatus = box != null ? box.status : null;
                args[7] = boxStatus != null ? boxStatus.getTrackingName() : null;
                args[8] = "Type";
                args[9] = "Subscription management";
                args[10] = "Action";
                args[11] = "Contact Soltator";
                analytics.track(wineClubManagementAction, args);
                // After tracking, the activity is handed to MentionUserAdapter.open.
                MentionUserAdapter.open(activity);
                break;
            }
            case 27: {
                final RecyclerView.ViewHolder bandHolder = (BannerBand.BannerViewHolder) target;
                // Posts TabSwitchEvent(1) on the default EventBus to its subscribers. The band's
                // adapter position goes into analytics and is -1 (NO_POSITION) when the holder has
                // no position.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TabSwitchEvent(1));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", bandHolder.getAdapterPosition());
                break;
            }
            case 28:
                ((OnboardingMessageFragment) target).listener.next();
                break;
            // Any id not matched above, including negative values and values over 28, lands here.
            // This branch expects a TasteProfileQuestionnaireCompleteFragment, tracks the success
            // page and opens the preferences screen.
            default: {
                TasteProfileQuestionnaireCompleteFragment tasteProfileQuestionnaireCompleteFragment = (TasteProfileQuestionnaireCompleteFragment) target;
                Serializable[] params = {"Action", "Taste profile", "Type", "Success page"};
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, params);
                tasteProfileQuestionnaireCompleteFragment.startActivity(new Intent(tasteProfileQuestionnaireCompleteFragment.getActivity(), UserPreferenceActivity.class));
                break;
            }
        }
    }
}
