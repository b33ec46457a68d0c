/*
 * Routes a view click to one of seventeen handlers picked by actionType, each casting receiver and
 * argument to the types that branch expects and then opening a screen, writing to the local
 * database, sending analytics or handing off to another object. The three fields are set once in
 * the constructor, so an instance always runs the same branch. Callers must pair the action number
 * with a receiver and argument of matching types, or the casts throw ClassCastException. Several
 * branches read an adapter position from a view holder at click time, so they act on whatever row
 * that holder shows at that moment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.ZipCodeSubmitCallback;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.address.Field;
import com.soltator.marketsection.activities.GrapePageDetailActivity;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import app.listeners2.ActionDispatcher;
import analytics.Analytics;
import database.DaoProvider;
import bands.BandType;
import app.events.PriceTappedEvent;
import app.feed.ActivityFeedAdapter;
import app.util2.ImageUriHelper;
import app.util2.VintageHelper;
import navigation.Navigator;
import com.soltator.restmanager.vivinomodels.PriceRange;
import app.search.SearchResultsAdapter;
import app.searchresults.VintageSearchResult;
import app.fragments.SelectionCallback;
import app.util2.AddressApi;
import app.util2.BackendUtils;
import app.util2.AnalyticsEvents;
import app.util2.CheckoutPriceLookup;
import app.util2.LogActionLauncher;
import app.util2.MerchantCarousel;
import app.util2.ScreenSource;
import app.util2.VintageLogLauncher;
import app.util2.WineBandInteractionRecorder;
import app.market.adapters.PurchaseItemAdapter;
import app.market.adapters.BottleThumbnailAdapter;
import app.market.adapters.UserVintageAdapter;
import helpers.ValueMapHelper;
import app.wine.ExpandableSection;
import app.wine.GrapeAdapter;
import app.wine.MerchantSelectionAdapter;
import app.wine.ScannedAtAdapter;
import reviews.ReviewsMenuController;

import app.listeners.PerfectBottleViewHolder;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Click listener that runs one of several handlers, chosen by {@link #actionType}.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 15 each have their own case, and every other value,
     * negative ones included, falls through to the search-result handler.
     */
    public final int actionType;
    /**
     * Object the handler acts on, usually the adapter, fragment or view holder that built this
     * listener; its runtime type must match what the chosen case casts it to.
     */
    public final Object receiver;
    /**
     * Per-click data for the handler, such as a view holder, model object or list; case 10 needs a
     * BackendUtils.Action here.
     */
    public final Object argument;

    /**
     * Takes the action number last, after the receiver and argument that its branch will cast.
     */
    public ActionClickListener2(Object receiver, Object argument, int actionType) {
        this.actionType = actionType;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Every case ends with return, so exactly one handler runs per click.
        switch (actionType) {
            // Price tap on an engagement card. With no priceClickListener, a
            // PriceTappedEvent is posted. Otherwise PRICE_TAPPED is logged and the
            // quantity picker is opened directly.
            case 0: {
                ImagePlaceholders engagementCardRepository = (ImagePlaceholders) receiver;
                PerfectBottleViewHolder perfectBottleViewHolder = (PerfectBottleViewHolder) this.argument;
                Objects.requireNonNull(engagementCardRepository);
                // The vintage is looked up by the holder's adapter position at click time; a null
                // vintage skips both price paths, but the band interaction below is still
                // recorded.
                Vintage vintage = engagementCardRepository.getVintage(perfectBottleViewHolder.getAdapterPosition());
                if (vintage != null) {
                    if (engagementCardRepository.priceClickListener == null) {
                        // The event carries the same values the direct branch puts into the
                        // intent: price, the vintage id twice, merchant, source and band type.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new PriceTappedEvent(CheckoutPriceLookup.find(vintage.getId(), engagementCardRepository.checkoutPrices), vintage.getId(), vintage.getId(), engagementCardRepository.merchantId, engagementCardRepository.sourceString, engagementCardRepository.bandType));
                    } else {
                        AnalyticsEvents.AnalyticsAction.PRICE_TAPPED.track(engagementCardRepository.bandType);
                        Activity activity = engagementCardRepository.activity;
                        CheckoutPriceBackend checkoutPrice = CheckoutPriceLookup.find(vintage.getId(), engagementCardRepository.checkoutPrices);
                        long id = vintage.getId();
                        long requestedId = vintage.getId();
                        Long merchantId = engagementCardRepository.merchantId;
                        String source = engagementCardRepository.sourceString;
                        BandType bandType = engagementCardRepository.bandType;
                        // Optional extras are added only when non-null, so the picker finds no key
                        // at all, not a null value, for a missing source, price, merchant or band
                        // type.
                        Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
                        if (source != null) {
                            intent.putExtra("source_string", source);
                        }
                        intent.putExtra("vintage_id", id);
                        intent.putExtra("requested_vintage_id", requestedId);
                        if (checkoutPrice != null) {
                            intent.putExtra("checkout_price", checkoutPrice);
                        }
                        if (merchantId != null) {
                            intent.putExtra("merchant", merchantId);
                        }
                        if (bandType != null) {
                            intent.putExtra("merchandizing_band_view_type", bandType);
                        }
                        // Both display flags are sent as false here, as they are in the
                        // search-result branch at the end.
                        intent.putExtra("show_change", false);
                        intent.putExtra("hide_checkout", false);
                        activity.startActivity(intent);
                    }
                }
                // Runs after either branch, including when no vintage was found at that position.
                BandType bandType2 = engagementCardRepository.bandType;
                if (bandType2 != null) {
                    WineBandInteractionRecorder.recordInteraction(bandType2);
                }
                return;
            }
            case 1: {
                WineListAdapter wineListAdapter = (WineListAdapter) receiver;
                FeedViewHolder feedViewHolder = (FeedViewHolder) this.argument;
                // Analytics is sent only when the adapter has tracking on and a list name; the
                // save below happens either way.
                if (wineListAdapter.isTrackingEnabled() && wineListAdapter.getListName() != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", wineListAdapter.getListName(), "Button", "User wishlist");
                }
                UserVintageBackend backend = wineListAdapter.getUserVintageBackend(feedViewHolder);
                // Without a vintage on the backend item, the click does nothing beyond the
                // analytics event.
                if (backend.vintage != null) {
                    // Looks for an existing local row for this user and vintage; limit(1) keeps
                    // only the first match, and a found row is reused instead of a second one
                    // being inserted.
                    QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId());
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.eq(backend.vintage.getId())};
                    queryBuilder.where(userCondition, moreConditions);
                    queryBuilder.limit(1);
                    List results = queryBuilder.list();
                    UserVintage userVintage = null;
                    if (results != null && !results.isEmpty()) {
                        userVintage = (UserVintage) results.get(0);
                    }
                    // A new row is built only when none matched, stamped with the current user,
                    // the vintage id and the current time.
                    if (userVintage == null) {
                        userVintage = new UserVintage();
                        userVintage.setUser_id(CoreApplication.getAppUserId());
                        userVintage.setVintage_id(backend.vintage.getId());
                        userVintage.setCreated_at(new Date());
                        WineImageBackend image = backend.image;
                        LabelScan labelScan;
                        // With a backend image, the label scan is built from it and stored with
                        // insertOrReplace, so a repeat with the same label id overwrites it.
                        // Without one, ImageUriHelper.getLabel stores one from the vintage.
                        if (image != null) {
                            VintageHelper.saveImage(image);
                            labelScan = new LabelScan();
                            labelScan.setImage_id(backend.image.getLocation());
                            labelScan.setId(backend.label_id);
                            labelScan.setUser_id(wineListAdapter.userId);
                            DaoProvider.getLabelScanDao().insertOrReplace(labelScan);
                        } else {
                            VintageHelper.saveImage(backend.vintage.image);
                            labelScan = ImageUriHelper.getLabel(backend.vintage);
                        }
                        // The row keeps the label scan's local id, read after one of the two
                        // branches above has stored or fetched the scan.
                        userVintage.setLocal_label_id(labelScan.getLocal_id());
                        DaoProvider.getUserVintageDao().insert(userVintage);
                    }
                    // Runs for both a found row and a newly inserted one, then the whole adapter
                    // redraws so the row reflects the change.
                    new VintageLogLauncher(userVintage).execute();
                    wineListAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                LocalReviewAdapter localReviewAdapter = (LocalReviewAdapter) receiver;
                FeedViewHolder feedViewHolder2 = (FeedViewHolder) this.argument;
                String sourceName = LocalReviewAdapter.SOURCE_NAME;
                Objects.requireNonNull(localReviewAdapter);
                // Analytics is always sent here, unlike the wine-list branch, which checks
                // tracking first.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", localReviewAdapter.listName, "Button", "Edit review");
                UserVintage userVintage = localReviewAdapter.getUserVintage(feedViewHolder2);
                Review local_review = userVintage.getLocal_review();
                // With a local review, the editor opens with that review's rating; without one,
                // the edit control is hidden (8 is View.GONE), so a row without a review stops
                // offering edit after the first tap.
                if (local_review != null) {
                    Navigator.openEditReview(localReviewAdapter.activity, userVintage, userVintage.getLocal_vintage(), local_review.getRating());
                    return;
                } else {
                    feedViewHolder2.edit.setVisibility(8);
                    return;
                }
            }
            case 3: {
                GrapeAdapter.GrapeViewHolder grapeViewHolder = (GrapeAdapter.GrapeViewHolder) receiver;
                Grape grape = (Grape) this.argument;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_GRAPES);
                // Context comes from the holder's itemView, and only the grape id is passed, as
                // object_id.
                Intent intent2 = new Intent(grapeViewHolder.itemView.getContext(), GrapePageDetailActivity.class);
                intent2.putExtra("object_id", grape.getId());
                grapeViewHolder.itemView.getContext().startActivity(intent2);
                return;
            }
            case 4: {
                ExpandableSection.ItemAdapter itemAdapter = (ExpandableSection.ItemAdapter) receiver;
                ExpandableSection.ItemAdapter.ItemViewHolder itemViewHolder = (ExpandableSection.ItemAdapter.ItemViewHolder) this.argument;
                // Hands the row view to onItemClicked on itemAdapter.this$0 and does nothing else.
                itemAdapter.this$0.onItemClicked(itemViewHolder.itemView);
                return;
            }
            case 5: {
                ScannedAtAdapter scannedAtAdapter = (ScannedAtAdapter) receiver;
                UserVintage userVintage = (UserVintage) this.argument;
                int itemType = ScannedAtAdapter.ITEM_TYPE;
                Objects.requireNonNull(scannedAtAdapter);
                Intent intent3 = new Intent(view.getContext(), ScannedAtActivity.class);
                intent3.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                intent3.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                // Starts the screen through the adapter's host for a result, so that host's
                // onActivityResult sees request code 2012 when it returns.
                scannedAtAdapter.host.startActivityForResult(intent3, 2012);
                return;
            }
            case 6: {
                ReviewsMenuController tasteAdapter = (ReviewsMenuController) receiver;
                List list = (List) this.argument;
                // Anchors the popup on the clicked view, inflates the actions menu and passes
                // three item ids to showMenuItem: one of the two view toggles, then edit and
                // delete.
                PopupMenu popupMenu = new PopupMenu(tasteAdapter.activity, view, 0);
                MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.taste_characteristics_actions, menu);
                // Only the opposite view is offered: when the filter shows the user's own input
                // the menu offers the average, and otherwise it offers the user's input.
                if (tasteAdapter.filterState.myInput) {
                    tasteAdapter.showMenuItem(menu, R.id.show_average);
                } else {
                    tasteAdapter.showMenuItem(menu, R.id.show_my_input);
                }
                tasteAdapter.showMenuItem(menu, R.id.edit);
                tasteAdapter.showMenuItem(menu, R.id.delete);
                // Menu selections go to ActionDispatcher with action 5, which carries the adapter
                // and the list given to this listener.
                popupMenu.setOnMenuItemClickListener(new ActionDispatcher(tasteAdapter, list, 5));
                popupMenu.show();
                return;
            }
            case 7: {
                MerchantSelectionAdapter merchantSelectionAdapter = (MerchantSelectionAdapter) receiver;
                MerchantBackend merchantBackend = (MerchantBackend) this.argument;
                int itemType = MerchantSelectionAdapter.ITEM_TYPE;
                // The choice is delegated to the adapter; this branch does no other work.
                merchantSelectionAdapter.selectMerchant(merchantBackend);
                return;
            }
            case 8: {
                InputZipCodeBottomSheetDialogFragment zipSheet = (InputZipCodeBottomSheetDialogFragment) receiver;
                Field field = (Field) this.argument;
                // Checks run in order: empty input gets the required error, then a non-empty mask
                // whose length differs from the input gets the format error naming the mask. For
                // mask 99999 and input 1234 the lengths 5 and 4 differ, so the input is rejected.
                // Only the lengths are compared, not the characters.
                String zip = zipSheet.zipLayout.getEditText().getText().toString();
                boolean invalid = true;
                if (TextUtils.isEmpty(zip)) {
                    zipSheet.zipLayout.setError(zipSheet.getString(com.soltator.views.R.string.required));
                } else if (!TextUtils.isEmpty(field.mask) && field.mask.length() != zip.length()) {
                    zipSheet.zipLayout.setError(zipSheet.getString(com.soltator.views.R.string.error_required_format, field.mask));
                } else {
                    invalid = false;
                }
                if (!invalid) {
                    String countryCode = zipSheet.countryCode;
                    // Remote validation runs only when the sheet's country matches the one stored
                    // under pref_key_country. It shows the progress view (0 is View.VISIBLE) and
                    // leaves submission to ZipCodeSubmitCallback; a null or different country
                    // submits the zip at once.
                    if (countryCode != null && countryCode.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", null))) {
                        zipSheet.progressContainer.setVisibility(0);
                        AddressApi.validateField(zipSheet.getActivity(), zipSheet.countryCode, "zip", zip, null, new ZipCodeSubmitCallback(zipSheet, zip));
                    } else {
                        InputZipCodeBottomSheetDialogFragment.submitZip(zipSheet, zip);
                    }
                }
                return;
            }
            case 9: {
                MerchantCarousel.MerchantAdapter merchantAdapter = (MerchantCarousel.MerchantAdapter) receiver;
                MerchantCarousel.MerchantAdapter.MerchantItem merchantItem = (MerchantCarousel.MerchantAdapter.MerchantItem) this.argument;
                Objects.requireNonNull(merchantAdapter);
                // Items without a merchant id ignore the tap.
                if (merchantItem.getMerchantId() != null) {
                    Intent intent4 = new Intent();
                    // The target is named by a class string within the app's own package, so a
                    // renamed or missing activity fails only at run time, with
                    // ActivityNotFoundException.
                    intent4.setClassName(merchantAdapter.context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                    intent4.putExtra("merchant_id", merchantItem.getMerchantId());
                    merchantAdapter.context.startActivity(intent4);
                }
                return;
            }
            case 10:
                // Hands the activity and the action to BackendUtils.perform with no checks here.
                BackendUtils.perform((Activity) receiver, (BackendUtils.Action) this.argument);
                return;
            case 11: {
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedAdapter) receiver;
                ActivityItem activityItem = (ActivityItem) this.argument;
                int itemType = ActivityFeedAdapter.ITEM_TYPE;
                // Opens the item by its id using the adapter's activity, not the clicked view's
                // context.
                activityFeedAdapter.openActivityItem(activityFeedAdapter.activity, activityItem.id);
                return;
            }
            case 12: {
                PurchaseItemAdapter purchaseItemAdapter = (PurchaseItemAdapter) receiver;
                BottleThumbnailAdapter.BottleViewHolder bottleViewHolder = (BottleThumbnailAdapter.BottleViewHolder) this.argument;
                int placeholderFlag = PurchaseItemAdapter.PLACEHOLDER_FLAG;
                Objects.requireNonNull(purchaseItemAdapter);
                PurchaseItem item = purchaseItemAdapter.getItem(bottleViewHolder.getAdapterPosition());
                Context context = purchaseItemAdapter.context;
                // Only an Activity context goes on, and it is then cast to FragmentActivity, so a
                // plain Activity would throw ClassCastException; items without a vintage do
                // nothing.
                if (context instanceof Activity) {
                    Vintage vintage = item.vintage;
                    if (vintage != null) {
                        FragmentActivity fragmentActivity = (FragmentActivity) context;
                        LogActionLauncher logActionLauncher = new LogActionLauncher(fragmentActivity);
                        logActionLauncher.setVintageId(vintage.getId());
                        // The launcher gets the bottle image view, the vintage id and the
                        // order-history screen source before launch.
                        logActionLauncher.imageView = bottleViewHolder.bottleImageView;
                        logActionLauncher.screenSource = ScreenSource.ORDER_HISTORY;
                        logActionLauncher.launch();
                    }
                }
                return;
            }
            case 13: {
                UserVintageAdapter userVintageAdapter = (UserVintageAdapter) receiver;
                UserVintageAdapter.UserVintageViewHolder userVintageViewHolder = (UserVintageAdapter.UserVintageViewHolder) this.argument;
                // The user vintage comes from the adapter's list at the holder's current position;
                // unlike the order-history branch, no screen source is set.
                UserVintage userVintage2 = userVintageAdapter.vintages.get(userVintageViewHolder.getAdapterPosition());
                FragmentActivity activity2 = userVintageAdapter.activity;
                LogActionLauncher logActionLauncher2 = new LogActionLauncher(activity2);
                logActionLauncher2.setUserVintage(userVintage2);
                logActionLauncher2.imageView = userVintageViewHolder.wineImage;
                logActionLauncher2.launch();
                return;
            }
            case 14: {
                MixedCaseFragment.UserClickListener userClickListener = (MixedCaseFragment.UserClickListener) receiver;
                User user = (User) this.argument;
                Activity activity3 = userClickListener.this$0.getActivity();
                // Skips the launch when this$0 returns no activity or that activity is finishing.
                if (activity3 != null && !activity3.isFinishing()) {
                    Intent intent5 = new Intent();
                    // Targets the profile screen by class name and passes the user's id as
                    // arg_user_id.
                    intent5.setClassName(activity3, "com.soltator.profile.UserProfileActivity");
                    intent5.putExtra("arg_user_id", user.getId());
                    activity3.startActivity(intent5);
                }
                return;
            }
            case 15: {
                TasteProfileQuestionnairePriceRangeFragment tasteProfileQuestionnairePriceRangeFragment = (TasteProfileQuestionnairePriceRangeFragment) receiver;
                PriceRange priceRange = (PriceRange) this.argument;
                Objects.requireNonNull(tasteProfileQuestionnairePriceRangeFragment);
                // Removing this listener first means later taps on the view no longer reach this
                // branch; the selection callback for this price range is then attached through
                // ValueMapHelper.
                view.setOnClickListener(null);
                ValueMapHelper.setSelectionCallback(view, new SelectionCallback(tasteProfileQuestionnairePriceRangeFragment, priceRange, 1));
                return;
            }
            default: {
                SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) receiver;
                VintageSearchResult searchResult = (VintageSearchResult) this.argument;
                int itemType = SearchResultsAdapter.ITEM_TYPE;
                Objects.requireNonNull(searchResultsAdapter);
                // A price, when present, is copied field by field (id, amount, currency) into a
                // new CheckoutPriceBackend; without one, the checkout_price extra is left out.
                CheckoutPriceBackend checkoutPriceBackend = null;
                if (searchResult.getPrice() != null) {
                    checkoutPriceBackend = new CheckoutPriceBackend();
                    checkoutPriceBackend.id = searchResult.getPrice().id;
                    checkoutPriceBackend.amount = searchResult.getPrice().amount;
                    checkoutPriceBackend.currency = searchResult.getPrice().currency;
                }
                Activity activity4 = searchResultsAdapter.activity;
                long id2 = searchResult.getId();
                long requestedId2 = searchResult.getId();
                Intent intent6 = new Intent(activity4, QuantityPickerBottomSheetActivity.class);
                // The source is fixed to Text Search, and unlike the price-tap branch, no merchant
                // or band type extras are sent.
                intent6.putExtra("source_string", "Text Search");
                intent6.putExtra("vintage_id", id2);
                intent6.putExtra("requested_vintage_id", requestedId2);
                if (checkoutPriceBackend != null) {
                    intent6.putExtra("checkout_price", checkoutPriceBackend);
                }
                intent6.putExtra("show_change", false);
                intent6.putExtra("hide_checkout", false);
                activity4.startActivity(intent6);
                return;
            }
        }
    }
}
