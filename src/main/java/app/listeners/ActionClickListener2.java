/*
 * Handles clicks from many screens through a single listener that branches on an integer action
 * code. The constructor stores a host object, a payload and the code, and onClick casts host and
 * payload to the types that case expects before acting. Most branches start another activity with
 * extras, update a view model or adapter, or finish the host activity with a result, and many also
 * record an analytics event. Codes 0 to 18 have their own cases, and any other value goes to the
 * default branch, which treats the host as a review item holder and opens a translation screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.CropPhotoActivity;
import com.soltator.activities.MyCellarActivity;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineDetailsScreen;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressSuggestionAdapter;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.marketsection.activities.StyleDetailActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.viewmodels.CropPhotoViewModel;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.io.File;
import java.util.List;

import ui.MentionsAdapter;
import app.ui.TasteProfileAdapter;
import app.ui.TopStoryDelegate;
import adapters.UserWineListAdapter;
import adapters.WineListController;
import adapters.WineListItem;
import addressing.AddressLookupTask;
import addressing.AddressViewModel;
import analytics.Analytics;
import bands.BandType;
import app.util2.AnalyticsEvents;
import app.util2.WineBandInteractionRecorder;
import pages.PageState;
import holders.ShippingOptionViewHolder;
import app.ui.lists.ReasonListAdapter;
import comments.CommentFeedAdapter;
import app.feed.CommentAdapter;
import database.DaoProvider;
import app.discovery.DecimalReviewDismissListener;
import app.listeners2.MultiCallback;
import app.listeners2.UiEventListener;
import app.ui.binding.SearchBinding;
import market.clicks.WineStyleInfo;
import network.NetworkUtils;
import quiz.OptionViewHolder;
import rating.RatingLauncher;
import recycler.RegionsAdapter;
import reviews.ReviewItemViewHolder;
import sections.ReviewSection;
import sections.ScannedAtSection;
import sections.SummarySection;
import sections.TasteSection;
import sections.WineEditSection;
import app.checkout.list.CarrierServiceAdapter;
import stats.TriedRegions;
import checkout.CheckoutAnalytics;
import app.util2.FacebookPermissions;
import app.util2.ScreenSource;
import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int actionCode;
    /**
     * The owner of the clicked view; its runtime type must match the cast in the chosen case,
     * otherwise the click throws a ClassCastException.
     */
    public final Object host;
    /**
     * Per-click data such as a file, model row or view holder, cast per case in the same way as
     * host.
     */
    public final Object payload;

    public ActionClickListener2(Object host, Object payload, int actionCode) {
        this.actionCode = actionCode;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Shared event used by the wine list branches (cases 4 and 5) for their button-press
        // tracking.
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
        final int action = this.actionCode;
        // These two locals are reused across cases: case 0 uses result to mark that a file was
        // present, and case 16 uses both to carry the resolved checkout price.
        CheckoutPriceBackend checkoutPriceBackend = null;
        Object result = null;
        switch (action) {
            // Finishes the crop screen: a non-null file posts FinishTransitionWithResultOk, and a
            // null file posts FinishTransitionWithResultCancel.
            case 0:
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) this.host;
                File file = (File) this.payload;
                CropPhotoViewModel cropPhotoViewModel = cropPhotoActivity.cropPhotoViewModel;
                if (file != null) {
                    cropPhotoViewModel.resultLiveData.postValue(CropPhotoViewModel.CropPhotoResult.FinishTransitionWithResultOk);
                    result = kotlin.Unit.INSTANCE;
                }
                // result is only set in the branch above, so exactly one of the two results is
                // posted on each click.
                if (result == null) {
                    cropPhotoViewModel.resultLiveData.postValue(CropPhotoViewModel.CropPhotoResult.FinishTransitionWithResultCancel);
                }
                return;
            // Resets the delegate's item state, tracks the story type, and then opens the story's
            // comments.
            case 1:
                TopStoryDelegate topStoryDelegate = (TopStoryDelegate) this.host;
                TopStory topStory = (TopStory) this.payload;
                ((app.tasks.MultiCallback) topStoryDelegate.listener).resetItemState();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", topStory.type.getTrackingTypeName());
                topStoryDelegate.openComments(topStory);
                return;
            // A mention suggestion was tapped: the chosen user is passed to the review fragment,
            // the suggestion list is cleared, and the character limit is checked.
            case 2:
                MentionsAdapter mentionSuggestionAdapter = (MentionsAdapter) this.host;
                MentionsAdapter.SuggestionViewHolder suggestionViewHolder = (MentionsAdapter.SuggestionViewHolder) this.payload;
                MentionsAdapter.Listener suggestionListener = mentionSuggestionAdapter.listener;
                // The binding adapter position of the holder selects the user from the adapter's
                // current items.
                BasicUser basicUser = mentionSuggestionAdapter.items.get(suggestionViewHolder.getBindingAdapterPosition());
                UiEventListener uiEventListener = (UiEventListener) suggestionListener;
                DecimalReviewFragment decimalReviewFragment = (DecimalReviewFragment) uiEventListener.target;
                decimalReviewFragment.mentionsHandler.onMentionSelected(basicUser);
                // Empties the suggestions and hides their loading state once a user has been
                // chosen.
                decimalReviewFragment.mentionsFragment.setUsers(null);
                decimalReviewFragment.mentionsFragment.setLoading(false);
                ((ChipGroup) ((com.google.android.play.core.assetpacks.j1_2) ((PageState) decimalReviewFragment.binding.pager).buttons).d).clearCheck();
                ReviewViewModel reviewViewModel = decimalReviewFragment.reviewViewModel;
                // Copies the current input text into the view model's notes so the stored notes
                // match the text with the mention inserted.
                String notes = ((SearchBinding) decimalReviewFragment.binding.coordinator).input.getText().toString();
                reviewViewModel.notesData.postValue(notes);
                String inputText = decimalReviewFragment.getInputText();
                // Text over 512 characters opens an alert that reports the excess; for example,
                // 530 characters shows 18. The dismiss listener receives the fragment and the full
                // text, and the hint view is set to 0.
                if (inputText.length() > 512) {
                    new AlertDialog.Builder(decimalReviewFragment.getContext()).setTitle(R.string.no_characters_left).setMessage(decimalReviewFragment.getString(R.string.mention_alert_message, Integer.valueOf(inputText.length() - 512))).setPositiveButton(R.string.remove_mention, null).setOnDismissListener(new DecimalReviewDismissListener(decimalReviewFragment, inputText)).show();
                    ((SearchBinding) decimalReviewFragment.binding.coordinator).hint.setText(String.valueOf(0));
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Mention someone selected");
                return;
            // Binds the regions part of a taste profile: it schedules a delayed reveal, fills the
            // region list, and writes the tried-regions summary.
            case 3:
                TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) this.host;
                TasteProfileAdapter.TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileAdapter.TasteProfileViewHolder) this.payload;
                tasteProfileAdapter.postDelayedReveal(tasteProfileViewHolder.stardustView, tasteProfileViewHolder.regionsChip);
                List<WineStyleInfo> regionsList = tasteProfileAdapter.regionsList;
                if (regionsList != null) {
                    // Shows at most three regions. A list of 5 becomes subList(0, 3) and a list of
                    // 2 stays whole. A null list leaves the recycler's adapter unchanged.
                    RegionsAdapter regionsAdapter = new RegionsAdapter(tasteProfileAdapter.activity, regionsList.subList(0, Math.min(regionsList.size(), 3)), tasteProfileAdapter.user.getId().longValue());
                    regionsAdapter.objectType = ObjectTypeId.REGION;
                    tasteProfileViewHolder.recyclerView.setAdapter(regionsAdapter);
                }
                // The pair's first and second values fill the "x of y regions" text.
                Pair countTried = TriedRegions.countTried(tasteProfileAdapter.user.getId());
                // Uses the "you have tried" wording when the profile belongs to the signed-in
                // user, and otherwise uses the wording that includes the user's alias.
                if (CoreApplication.getAppUserId() == tasteProfileAdapter.user.getId().longValue()) {
                    TextView textView = tasteProfileViewHolder.triedView;
                    textView.setText(textView.getContext().getString(R.string.you_have_tried_x_of_y_regions, countTried.first, countTried.second));
                } else {
                    TextView textView2 = tasteProfileViewHolder.triedView;
                    textView2.setText(textView2.getContext().getString(R.string.user_tried_x_of_y_regions, tasteProfileAdapter.user.getAlias(), countTried.first, countTried.second));
                }
                tasteProfileAdapter.updateChipVisibility(R.id.regions, tasteProfileViewHolder);
                return;
            // Opens the comment feed for a list entry, using the entry's activity id.
            case 4:
                UserWineListAdapter wineListAdapter = (UserWineListAdapter) this.host;
                UserVintageUnifiedBackend unifiedBackend = (UserVintageUnifiedBackend) this.payload;
                // Tracking is recorded only when the adapter enables it and has a list name.
                if (wineListAdapter.isTrackingEnabled() && wineListAdapter.getListName() != null) {
                    Analytics.getInstance().track(analyticsEvent, "List", wineListAdapter.getListName(), "Button", "Open review");
                }
                Intent intent = new Intent(wineListAdapter.context, CommentFeedActivity.class);
                intent.putExtra("activity_id", unifiedBackend.activityId);
                Fragment fragment = wineListAdapter.fragment;
                // With a fragment present, the feed is started through the fragment so that the
                // result is delivered there; otherwise it is started from the context and no
                // result is returned.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1007);
                    return;
                } else {
                    wineListAdapter.context.startActivity(intent);
                    return;
                }
            // Opens the cellar screen for the list item's user vintage, passing the vintage id,
            // the local user vintage id and the label id.
            case 5:
                WineListController wineListController = (WineListController) this.host;
                WineListItem wineListItem = (WineListItem) this.payload;
                Analytics.getInstance().track(analyticsEvent, "List", wineListController.listName, "Button", "Cellar");
                UserVintage cellarVintage = wineListController.getUserVintage(wineListItem);
                Intent intent2 = new Intent(wineListController.activity, MyCellarActivity.class);
                intent2.putExtra("VINTAGE_ID", cellarVintage.getVintage_id());
                intent2.putExtra("LOCAL_USER_VINTAGE_ID", cellarVintage.getLocal_id());
                intent2.putExtra("LABEL_ID", cellarVintage.getLocal_label_id());
                wineListController.activity.startActivity(intent2);
                // Called right after startActivity so that the slide-in-from-bottom animation
                // applies to this transition.
                wineListController.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
                return;
            // Looks up the user vintage that owns this review and opens the rating screen with the
            // review's current rating.
            case 6:
                ReviewSection reviewSection = (ReviewSection) this.host;
                Review review = (Review) this.payload;
                // Matches UserVintage rows whose Review_id equals the review's local id. limit(1)
                // keeps unique() to at most one row, and unique() returns null when there is no
                // match.
                QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                WhereCondition condition = UserVintageDao.Properties.Review_id.eq(review.getLocal_id());
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                queryBuilder.limit(1);
                UserVintage reviewUserVintage = (UserVintage) queryBuilder.unique();
                RatingLauncher.open(reviewSection.context, reviewUserVintage, reviewSection.source, review.getRating());
                return;
            case 7:
                // Opens the "scanned at" screen. Online, it uses ScannedAtActivity with the local
                // user vintage id. Offline, it uses the offline variant, which always gets the
                // label id and gets the local id only when the vintage already has a server id.
                // Both paths use the same request code, so the owner handles either result in one
                // place.
                ScannedAtSection scannedAtSection = (ScannedAtSection) this.host;
                UserVintage userVintage = (UserVintage) this.payload;
                if (NetworkUtils.isOnline()) {
                    Intent intent3 = new Intent(view.getContext(), ScannedAtActivity.class);
                    intent3.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    scannedAtSection.owner.startActivityForResult(intent3, 2013);
                } else {
                    Intent intent4 = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
                    if (userVintage.getId() != null) {
                        intent4.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }
                    intent4.putExtra("local_label_id", userVintage.getLocal_label_id());
                    scannedAtSection.owner.startActivityForResult(intent4, 2013);
                }
                return;
            case 8:
                SummarySection summarySection = (SummarySection) this.host;
                SummarySection.CriticsHolder criticsHolder = (SummarySection.CriticsHolder) this.payload;
                // Clears collapsed before rebinding so that bindCritics draws the expanded critics
                // view.
                summarySection.collapsed = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Critics");
                summarySection.bindCritics(criticsHolder);
                return;
            // Opens reviews filtered by the tapped flavor, taking the wine id from the
            // WineDetailsScreen that hosts the section.
            case 9:
                TasteSection.FlavorHolder flavorHolder = (TasteSection.FlavorHolder) this.host;
                Flavor flavor = (Flavor) this.payload;
                Intent intent5 = new Intent(flavorHolder.context, ReviewsByTasteActivity.class);
                intent5.putExtra("wine_id", ((WineDetailsScreen) flavorHolder.this$0.activity).getWineId());
                intent5.putExtra("selected_flavor", flavor);
                flavorHolder.context.startActivity(intent5);
                return;
            case 10:
                WineEditSection wineEditSection = (WineEditSection) this.host;
                UserVintage userVintage2 = (UserVintage) this.payload;
                // Reloads the row from the database. If that throws a DaoException, the error is
                // logged and the activity starts finishing, and execution still continues to the
                // check below.
                try {
                    userVintage2.refresh();
                } catch (org.greenrobot.greendao.DaoException daoException) {
                    Log.e("n0", "DaoException: " + daoException);
                    wineEditSection.activity.supportFinishAfterTransition();
                }
                // Editing opens only when online and when the vintage has a server id; otherwise
                // the click does nothing further.
                if (NetworkUtils.isOnline() && userVintage2.getId() != null) {
                    // The "From" value is "Scan" when the activity's FROM_SCREEN extra is
                    // ScreenSource.SCAN, and "Wine list" in every other case.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_EDIT, "Vintage id", userVintage2.getVintage_id(), "From", ScreenSource.SCAN.equals(wineEditSection.activity.getIntent().getSerializableExtra("FROM_SCREEN")) ? "Scan" : "Wine list");
                    Intent intent6 = new Intent(wineEditSection.activity, EditWineActivity.class);
                    intent6.putExtra("LOCAL_USER_VINTAGE_ID", userVintage2.getLocal_id());
                    wineEditSection.activity.startActivityForResult(intent6, 2005);
                    return;
                }
                return;
            // Handles a tapped address suggestion in the address finder.
            case 11:
                AddressSuggestionAdapter suggestionAdapter = (AddressSuggestionAdapter) this.host;
                AddressSuggestionAdapter.SuggestionHolder suggestionHolder = (AddressSuggestionAdapter.SuggestionHolder) this.payload;
                AddressWSPayload addressWSPayload = suggestionAdapter.items.get(suggestionHolder.getAdapterPosition());
                AddressFinderActivity addressFinderActivity = (AddressFinderActivity) ((UiEventListener) suggestionAdapter.listener).target;
                // A suggestion without address_id is not a final address. If it has an
                // address_type, or has no drilldown id, the type is stored and its display text is
                // placed in the search view without submitting. Otherwise the search is repeated
                // with the current query and the drilldown id.
                if (addressWSPayload.address_id == null) {
                    String addressType = addressWSPayload.address_type;
                    if (addressType != null || addressWSPayload.drilldown_id == null) {
                        addressFinderActivity.addressType = addressType;
                        addressFinderActivity.binding.searchView.setQuery(addressWSPayload.display_text, false);
                    } else {
                        addressFinderActivity.addressSearch.findAddress(addressFinderActivity.binding.searchView.getQuery().toString(), null, addressWSPayload.drilldown_id);
                    }
                } else {
                    CheckoutAnalytics.trackEvent(addressFinderActivity.cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);
                    // When the caller only needs the text, the display text is returned with
                    // result code -1 (RESULT_OK) and the screen finishes.
                    if (addressFinderActivity.returnAddressOnly) {
                        Intent intent7 = new Intent();
                        intent7.putExtra("address", addressWSPayload.display_text);
                        addressFinderActivity.setResult(-1, intent7);
                        addressFinderActivity.supportFinishAfterTransition();
                    } else {
                        addressFinderActivity.setProgressVisible(true);
                        AddressViewModel addressViewModel = addressFinderActivity.addressViewModel;
                        CartBackend cartBackend = addressFinderActivity.cart;
                        // The country comes from the cart when there is one, and from the
                        // activity's countryCode otherwise.
                        String shippingCountry = cartBackend != null ? cartBackend.shipping_country : addressFinderActivity.countryCode;
                        String addressId = addressWSPayload.address_id;
                        // The lookup runs on a new thread and delivers its result through the view
                        // model's address LiveData.
                        new Thread(new AddressLookupTask(shippingCountry, addressId, addressViewModel, null)).start();
                        // The observer is registered only once, so repeated taps do not attach
                        // duplicate observers that would each call onAddressResolved.
                        if (!addressViewModel.address.hasObservers()) {
                            addressViewModel.address.observe(addressFinderActivity, addressFinderActivity::onAddressResolved);
                        }
                    }
                }
                return;
            case 12:
                CarrierServiceAdapter carrierServiceAdapter = (CarrierServiceAdapter) this.host;
                ShippingOptionViewHolder carrierServiceHolder = (ShippingOptionViewHolder) this.payload;
                // The adapter position is converted through owner.getItemIndex before it indexes
                // carrierServices, because adapter positions do not map directly onto that list.
                CarrierService carrierService = carrierServiceAdapter.carrierServices.get(carrierServiceAdapter.owner.getItemIndex(carrierServiceHolder.getAdapterPosition()));
                // Only a service that differs from the cart's current carrier_service_system_id is
                // reported; tapping the already selected service does nothing.
                if (!carrierService.carrierServiceSystemId.equals(carrierServiceAdapter.cart.carrier_service_system_id)) {
                    carrierServiceAdapter.listener.onCarrierServiceSelected(carrierService);
                    return;
                }
                return;
            case 13:
                CommentFeedAdapter commentFeedAdapter = (CommentFeedAdapter) this.host;
                CommentFeedAdapter.CommentHolder commentHolder = (CommentFeedAdapter.CommentHolder) this.payload;
                CommentFeedAdapter.CommentListener commentListener = commentFeedAdapter.commentListener;
                // With a listener present, the tap focuses the comment input and shows the
                // keyboard. Without one, it opens the tapped item's activity when online, or shows
                // an offline message otherwise.
                if (commentListener != null) {
                    CommentFeedActivity commentFeedActivity = (CommentFeedActivity) ((MultiCallback) commentListener).target;
                    commentFeedActivity.commentInput.requestFocus();
                    FacebookPermissions.showKeyboard(commentFeedActivity.commentInput.getContext());
                    return;
                }
                if (NetworkUtils.isOnline()) {
                    ActivityItemBase activityItemBase = commentFeedAdapter.getActivityItem(commentFeedAdapter.getItem(commentHolder.getBindingAdapterPosition()));
                    commentFeedAdapter.openActivity(commentHolder.itemView.getContext(), activityItemBase.id);
                    return;
                }
                commentFeedAdapter.showOfflineMessage();
                return;
            case 14:
                // Forwards the tapped comment to the listener, which is cast to
                // CommentFeedActivity.
                CommentAdapter commentViewHolder = (CommentAdapter) this.host;
                CommentBasic comment = (CommentBasic) this.payload;
                ((CommentFeedActivity) commentViewHolder.listener).onCommentSelected(comment);
                return;
            case 15:
                StyleDetailActivity styleDetailActivity = (StyleDetailActivity) this.host;
                WineStyle wineStyle = (WineStyle) this.payload;
                // Opens the ranking for this style, filtered by the country in the activity's
                // style state.
                styleDetailActivity.openRankActivity(wineStyle.getName(), "country", styleDetailActivity.styleState.country);
                return;
            case 16:
                VintageListAdapter vintageListAdapter = (VintageListAdapter) this.host;
                androidx.recyclerview.widget.RecyclerView.ViewHolder vintageHolder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) this.payload;
                // Subtracts the header rows to get the data index; for example, adapter position 3
                // with 1 header reads vintage 2.
                Vintage tappedVintage = vintageListAdapter.getVintage(vintageHolder.getAdapterPosition() - vintageListAdapter.getHeaderCount());
                // With no vintage at that index, the quantity picker is skipped, but the band
                // interaction below is still recorded.
                if (tappedVintage != null) {
                    // With no preset checkoutPrice, a price is built from the per-vintage prices
                    // entry. If that entry is absent or null, result stays null and no price is
                    // sent.
                    if (vintageListAdapter.checkoutPrice == null) {
                        androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> prices = vintageListAdapter.prices;
                        if (prices != null && prices.containsKey(tappedVintage.getId())) {
                            PriceAvailabilityResponse.Price price = prices.get(tappedVintage.getId());
                            if (price != null) {
                                checkoutPriceBackend = new CheckoutPriceBackend();
                                result = checkoutPriceBackend;
                                checkoutPriceBackend.id = price.id;
                                checkoutPriceBackend.amount = price.amount;
                                checkoutPriceBackend.currency = price.currency;
                            }
                        }
                    }
                    AnalyticsEvents.AnalyticsAction.PRICE_TAPPED.track(vintageListAdapter.bandType);
                    Activity activity = vintageListAdapter.activity;
                    CheckoutPriceBackend presetPrice = vintageListAdapter.checkoutPrice;
                    // A preset checkoutPrice on the adapter replaces any price built above.
                    if (presetPrice != null) {
                        checkoutPriceBackend = presetPrice;
                        result = checkoutPriceBackend;
                    }
                    long id = tappedVintage.getId();
                    long id2 = tappedVintage.getId();
                    Long merchantId = vintageListAdapter.merchantId;
                    ScreenSource screenSource = vintageListAdapter.screenSource;
                    String sourceName = vintageListAdapter.sourceName;
                    // Default source label: "Merchant Storefront" when a merchant id is set, and
                    // "WE results" otherwise.
                    if (sourceName == null) {
                        sourceName = merchantId != null ? "Merchant Storefront" : "WE results";
                    }
                    BandType band = vintageListAdapter.bandType;
                    Intent quantityIntent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
                    quantityIntent.putExtra("source_string", sourceName);
                    if (screenSource != null) {
                        quantityIntent.putExtra("from_screen", screenSource);
                    }
                    quantityIntent.putExtra("vintage_id", id);
                    quantityIntent.putExtra("requested_vintage_id", id2);
                    // result is non-null only when a price was found or preset, so checkout_price
                    // is added only in that case.
                    if (result != null) {
                        quantityIntent.putExtra("checkout_price", checkoutPriceBackend);
                    }
                    if (merchantId != null) {
                        quantityIntent.putExtra("merchant", merchantId);
                    }
                    if (band != null) {
                        quantityIntent.putExtra("merchandizing_band_view_type", band);
                    }
                    quantityIntent.putExtra("show_change", false);
                    quantityIntent.putExtra("hide_checkout", false);
                    activity.startActivity(quantityIntent);
                }
                BandType tappedBand = vintageListAdapter.bandType;
                if (tappedBand != null) {
                    WineBandInteractionRecorder.recordInteraction(tappedBand);
                    return;
                }
                return;
            case 17:
                ReasonListAdapter reasonAdapter = (ReasonListAdapter) this.host;
                ReasonListAdapter.ReasonViewHolder reasonHolder = (ReasonListAdapter.ReasonViewHolder) this.payload;
                // Maps the adapter position through parentContext.getItemIndex and returns the
                // chosen reason and the activity's reason type as RESULT_OK (-1), then finishes
                // the bottom sheet activity.
                WineClubReason wineClubReason = reasonAdapter.reasons.get(reasonAdapter.parentContext.getItemIndex(reasonHolder.getAdapterPosition()));
                ReasonActivityWithBottomSheetBehaviour reasonActivityWithBottomSheetBehaviour = (ReasonActivityWithBottomSheetBehaviour) reasonAdapter.activity;
                Intent intent8 = new Intent();
                intent8.putExtra("WINE_CLUB_REASON_TYPE", reasonActivityWithBottomSheetBehaviour.reasonType);
                intent8.putExtra("WINE_CLUB_SELECTED_REASON", wineClubReason);
                reasonActivityWithBottomSheetBehaviour.setResult(-1, intent8);
                reasonActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
                return;
            case 18:
                OptionViewHolder optionViewHolder = (OptionViewHolder) this.host;
                Option option = (Option) this.payload;
                OptionViewHolder.OptionListener optionListener = optionViewHolder.listener;
                Question question = optionViewHolder.question;
                QuizActivity quizActivity = (QuizActivity) optionListener;
                // Records the option as this question's answer, replacing any earlier answer, and
                // refreshes the question list.
                quizActivity.answers.put(question, option);
                quizActivity.questionAdapter.notifyDataSetChanged();
                // Set to -1 first so that it stays -1 when the question is not found in the
                // questions array.
                quizActivity.nextQuestionIndex = -1;
                int questionIndex = 0;
                while (true) {
                    Question[] questionArr = quizActivity.questions;
                    if (questionIndex >= questionArr.length) {
                        break;
                    }
                    // The next index is the matched position plus one. With 5 questions, answering
                    // index 4 gives 5.
                    if (questionArr[questionIndex].equals(question)) {
                        quizActivity.nextQuestionIndex = questionIndex + 1;
                        break;
                    }
                    questionIndex++;
                }
                // When the next index equals the number of questions (5 of 5 in that example), the
                // button reads "see your results"; otherwise it reads "continue".
                quizActivity.continueButton.setText(quizActivity.nextQuestionIndex == quizActivity.questions.length ? com.soltator.wine_adventure.R.string.see_your_results : com.soltator.wine_adventure.R.string.continue_button);
                // The value 0 is View.VISIBLE, so the button appears once an answer is chosen.
                quizActivity.continueButton.setVisibility(0);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION, "action", "answer_question_quiz", "adventure_id", quizActivity.adventureId, "chapter_id", quizActivity.chapterId);
                return;
            default:
                ReviewItemViewHolder reviewItemViewHolder = (ReviewItemViewHolder) this.host;
                final Review reviewToTranslate = (Review) this.payload;
                // Tracking failures are caught and logged so that they cannot stop the translation
                // screen from opening.
                try {
                    if (reviewItemViewHolder.context instanceof VintageDetailsActivity) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                    } else {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.REVIEW_BUTTON_TRANSLATE, "Reviews - Button - Translate");
                    }
                } catch (Exception exception) {
                    Log.e("ReviewItemViewHolder", "Exception : ", exception);
                }
                int[] location = new int[2];
                view.getLocationInWindow(location);
                Intent intent9 = new Intent(reviewItemViewHolder.context, TranslationActivity.class);
                intent9.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", reviewToTranslate.getNote());
                intent9.putExtra("BUNDLE_KEY_FROM", reviewToTranslate.getLanguage());
                // The anchor's left value is the window x of the view minus its left padding, plus
                // half its width; for example, x 100, padding 8 and width 40 give 112.
                intent9.putExtra("BUNDLE_KEY_ANCHOR_LEFT", (location[0] - view.getPaddingLeft()) + (view.getWidth() / 2));
                intent9.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
                // The anchor height is the view height plus its top padding, and it is paired with
                // the view's window y as the top value.
                intent9.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getHeight() + view.getPaddingTop());
                reviewItemViewHolder.context.startActivity(intent9);
                return;
        }
    }
}
