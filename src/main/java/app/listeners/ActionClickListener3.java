/*
 * Dispatches a view click to one of twenty-three handlers chosen by the integer action, casting
 * the stored receiver and argument to the types that handler expects. Most handlers build an
 * Intent and start a screen such as the quantity picker, a profile, the wine explorer, an
 * adventure or a video. Others toggle expanded review rows, query the local greenDAO database, or
 * expand and collapse a region list in place. The three fields are final and set once by the
 * constructor, so each handler depends only on those objects and on the clicked view. A receiver
 * or argument of the wrong type for its action surfaces as a ClassCastException at click time, not
 * at construction.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.AddressValidationTestActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.QuantityPickerBottomSheetActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VideoPlayActivity;
import com.soltator.activities.VintageDetails;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.marketsection.activities.UserPreferenceStyleSearchActivity;
import com.soltator.models.BannerGrid;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import app.adventure.binder.BannerAdapter2;
import app.adventure.binder.BaseBinder;
import app.adventure.binder.ImageBinder;
import analytics.Analytics;
import app.callbacks4.ReviewLoginCallback;
import app.checkout.list.DeliveryInstructionAdapter;
import database.DaoProvider;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentAdapter;
import app.feed.FeedAdapter;
import app.lists.VintageAdapter;
import app.lists.WineList;
import app.market.adapters.PerfectBottleAdapter;
import app.market.adapters.RegionListAdapter;
import app.market.adapters.WinePreferenceAdapter;
import app.market.band.MerchantAdapter;
import navigation.Navigator;
import app.network2.ApiProvider;
import app.reviews.ReviewCheckAdapter;
import app.checkout.list.CarrierServiceAdapter;
import app.ui.CartAdapter;
import app.ui.FeedViewHolder;
import app.ui.LocalReviewAdapter;
import app.ui.ReviewAdapter;
import app.ui.ReviewCallback;
import app.ui.ReviewLoadCallback;
import app.util2.ImageUriHelper;
import app.util2.ListDisplayOptions;
import app.util2.LogActionLauncher;
import app.util2.LoginGate;
import app.util2.ScreenSource;
import app.util2.VintageComparisonAdapter;
import app.util2.VintageLogLauncher;
import app.util2.WineExplorerLauncher;
import app.wineadventure.AdventureAdapter;
import checkout.AddressViewBinder;
import checkout.OrderUtils;
import org.greenrobot.greendao.Property;
import market.clicks.WineStyleInfo;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import soltator.web.app.R;

/**
 * Click listener shared by several screens; {@code action} selects which handler runs.
 */
public final class ActionClickListener3 implements View.OnClickListener {
   /**
    * Selects the handler in onClick: values 0 to 21 map to the numbered cases, and any other value
    * runs the review-check login handler in the default branch.
    */
   public final int action;
   /**
    * The object the handler acts on, such as an activity, adapter or view holder; its type must
    * match what the case for this action casts it to.
    */
   public final Object receiver;
   /**
    * Extra data for the handler, such as a holder, model or URL. Its type is fixed per action in
    * the same way as the receiver's.
    */
   public final Object argument;

   /**
    * The argument order is receiver, argument, action, while the fields are assigned in a
    * different order. Callers must pass the action last.
    */
   public ActionClickListener3(Object receiver, Object argument, int action) {
      this.action = action;
      this.receiver = receiver;
      this.argument = argument;
   }

   @Override
   public final void onClick(View view) {
      // Shared by cases 3 and 4, which track the expand button press under this event.
      Analytics.AnalyticsEvent buttonPressEvent = Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS;
      int action = this.action;
      // Only case 5 assigns this. It stays null when neither the corrections nor the local wine
      // supply a name.
      String wineName = null;
      switch(action) {
      case 0: {
         // Leaves edit mode and rebinds the activity's stored address into the given container.
         AddressValidationTestActivity activity = (AddressValidationTestActivity)this.receiver;
         LinearLayout container = (LinearLayout)this.argument;
         activity.isEditMode = false;
         AddressViewBinder.bind(activity, activity.address, container, false, null);
         return;
      }
      case 1: {
         Activity activity = (ShowImageActivity)this.receiver;
         ShowImageActivity.NavigationData info = (ShowImageActivity.NavigationData)this.argument;
         PriceAvailabilityBackend priceAvailability = info.priceAvailability;
         long vintageId;
         PriceAvailabilityBackend.MyVintage vintage;
         // Prefers the vintage from the price availability over the requested id. For example,
         // info.vintageId 10 with a priceAvailability vintage of 12 sends vintage_id 12 and
         // requested_vintage_id 10.
         if(priceAvailability != null && (vintage = priceAvailability.vintage) != null) {
            vintageId = vintage.id;
         } else {
            vintageId = info.vintageId;
         }

         String userLabel = info.userLabel;
         CheckoutPriceBackend checkoutPrice = info.checkoutPrice;
         long requestedVintageId = info.vintageId;
         Long merchantId = info.merchantId;
         ScreenSource fromScreen = info.screenSource;
         String sourceString = info.sourceString;
         Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
         // The optional extras below are added only when non-null, so the picker sees them as
         // absent rather than null.
         if(sourceString != null) {
            intent.putExtra("source_string", sourceString);
         }

         if(userLabel != null) {
            intent.putExtra("user_label", userLabel);
         }

         if(fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
         }

         intent.putExtra("vintage_id", vintageId);
         intent.putExtra("requested_vintage_id", requestedVintageId);
         if(checkoutPrice != null) {
            intent.putExtra("checkout_price", checkoutPrice);
         }

         if(merchantId != null) {
            intent.putExtra("merchant", merchantId);
         }

         // Opened from the image screen, the picker runs with the change option off and checkout
         // visible, unlike the cart edit in case 2.
         intent.putExtra("show_change", false);
         intent.putExtra("hide_checkout", false);
         activity.startActivity(intent);
         return;
      }
      case 2: {
         CartAdapter adapter = (CartAdapter)this.receiver;
         CartAdapter.CartViewHolder holder = (CartAdapter.CartViewHolder)this.argument;
         // The cart item is resolved from the holder's current adapter position within the cart's
         // items.
         CartItemBackend backend = adapter.findItem(holder.getAdapterPosition(), adapter.cart.items);
         Activity activity = adapter.activity;
         CartBackend cart = adapter.cart;
         CheckoutPriceBackend price = backend.price;
         // Both ids come from the cart item's own vintage, so vintage_id and requested_vintage_id
         // are always equal here.
         long vintageId = backend.vintage.getId();
         long requestedVintageId = backend.vintage.getId();
         Long merchantId = adapter.cart.merchant_id;
         Integer bottleCount = backend.bottle_count;
         Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
         // The source label is fixed for every cart edit rather than taken from the adapter.
         intent.putExtra("source_string", "Merchant Storefront");
         intent.putExtra("vintage_id", vintageId);
         intent.putExtra("requested_vintage_id", requestedVintageId);
         if(price != null) {
            intent.putExtra("checkout_price", price);
         }

         if(merchantId != null) {
            intent.putExtra("merchant", merchantId);
         }

         if(bottleCount != null) {
            intent.putExtra("bottle_count", bottleCount);
         }

         if(cart != null) {
            intent.putExtra("ARG_CART_BACKEND", cart);
         }

         // Passing the item and the cart, with show_change and hide_checkout both true, opens the
         // picker as an edit of an existing cart line.
         intent.putExtra("cart_item_backend", backend);
         intent.putExtra("show_change", true);
         intent.putExtra("hide_checkout", true);
         activity.startActivity(intent);
         return;
      }
      case 3: {
         ReviewAdapter adapter = (ReviewAdapter)this.receiver;
         FeedViewHolder holder = (FeedViewHolder)this.argument;
         ImageView toggle = holder.toggle;
         // The toggle's tag holds the expanded flag. A null or false tag flips to true, and true
         // flips to false. The flag and the analytics event are updated even when the animation
         // guard below skips the rest.
         boolean expanded = true;
         if(toggle.getTag() != null && ((Boolean)holder.toggle.getTag()).booleanValue()) {
            expanded = false;
         }

         toggle.setTag(Boolean.valueOf(expanded));
         Analytics.getInstance().track(buttonPressEvent, "List", adapter.getTrackingLabel(), "Button", "Expand");
         UserVintageUnifiedBackend backend = adapter.getBackend(holder);
         Review review = backend.review;
         // Proceeds only when the row has a review and neither the expand nor the collapse
         // animation is still running, so rapid clicks mid-animation do not restart it.
         if(review != null && (!adapter.expandAnimation.hasStarted() || adapter.expandAnimation.hasEnded()) && (!adapter.collapseAnimation.hasStarted() || adapter.collapseAnimation.hasEnded())) {
            Animation animation;
            // A value of 8 is View.GONE. A hidden edit control picks the expand animation;
            // otherwise the collapse animation is used.
            if(holder.edit.getVisibility() == 8) {
               animation = adapter.expandAnimation;
            } else {
               animation = adapter.collapseAnimation;
            }

            view.startAnimation(animation);
            holder.likesAndComments.setVisibility(0);
            // A null tag on personalInfoSection marks the row as collapsed. Expanding stores the
            // row position there, and collapsing clears it.
            if(holder.personalInfoSection.getTag() == null) {
               // The full review is fetched only when it has a server id. ReviewLoadCallback
               // receives the adapter, backend and holder to update the row.
               if(review.getId() != null) {
                  ApiProvider.getInstance().getApi().getReview(review.getId()).enqueue(new ReviewLoadCallback(adapter, backend, holder));
               }

               // Both notes drop their one-line limit while expanded and return to one line on
               // collapse.
               holder.reviewNote.setLines(-1);
               holder.reviewNote.setMaxLines(Integer.MAX_VALUE);
               holder.personalInfoSection.setTag(Integer.valueOf(holder.getAdapterPosition()));
               holder.personalNote.setLines(-1);
               holder.personalNote.setMaxLines(Integer.MAX_VALUE);
            } else {
               holder.reviewNote.setLines(1);
               holder.personalInfoSection.setTag(null);
               holder.likesAndComments.setVisibility(8);
               holder.personalNote.setLines(1);
            }
         }

         return;
      }
      case 4: {
         LocalReviewAdapter adapter = (LocalReviewAdapter)this.receiver;
         FeedViewHolder holder = (FeedViewHolder)this.argument;
         // Same tag flip as case 3, but written as explicit TRUE and FALSE values.
         if(holder.toggle.getTag() != null && ((Boolean)holder.toggle.getTag()).booleanValue()) {
            holder.toggle.setTag(Boolean.FALSE);
         } else {
            holder.toggle.setTag(Boolean.TRUE);
         }

         Analytics.getInstance().track(buttonPressEvent, "List", adapter.trackingLabel, "Button", "Expand");
         // This path works from the backend's local review instead of its review field.
         Review localReview = adapter.getBackend(holder).getLocal_review();
         if(localReview != null && (!adapter.expandAnimation.hasStarted() || adapter.expandAnimation.hasEnded()) && (!adapter.collapseAnimation.hasStarted() || adapter.collapseAnimation.hasEnded())) {
            Animation animation;
            if(holder.edit.getVisibility() == 8) {
               animation = adapter.expandAnimation;
            } else {
               animation = adapter.collapseAnimation;
            }

            view.startAnimation(animation);
            holder.likesAndComments.setVisibility(0);
            // Unlike case 3, this path also flips the edit control between visible (0) and gone
            // (8) on each accepted click.
            if(holder.edit.getVisibility() == 8) {
               holder.edit.setVisibility(0);
            } else {
               holder.edit.setVisibility(8);
            }

            if(holder.personalInfoSection.getTag() == null) {
               if(localReview.getId() != null) {
                  // Uses ReviewCallback with the adapter and holder to handle the fetched review.
                  ApiProvider.getInstance().getApi().getReview(localReview.getId()).enqueue(new ReviewCallback(adapter, holder));
               }

               holder.reviewNote.setLines(-1);
               holder.reviewNote.setMaxLines(Integer.MAX_VALUE);
               holder.personalInfoSection.setTag(Integer.valueOf(holder.getAdapterPosition()));
               holder.personalNote.setLines(-1);
               holder.personalNote.setMaxLines(Integer.MAX_VALUE);
            } else {
               holder.reviewNote.setLines(1);
               holder.personalInfoSection.setTag(null);
               holder.likesAndComments.setVisibility(8);
               holder.personalNote.setLines(1);
            }
         }

         return;
      }
      case 5: {
         VintageAdapter adapter = (VintageAdapter)this.receiver;
         Vintage vintage = (Vintage)this.argument;
         // The user's other vintages of the same wine, ordered by year
         QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
         // Restricts the query to the signed-in user and excludes the clicked vintage itself.
         WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId());
         WhereCondition[] vintageConditions = new WhereCondition[1];
         Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
         vintageConditions[0] = vintageIdProperty.notEq(vintage.getId());
         queryBuilder.where(userCondition, vintageConditions);
         // The join to Vintage limits results to the same wine, and ordering by the year column
         // puts earlier years first.
         Join join = queryBuilder.join(vintageIdProperty, Vintage.class);
         WhereCondition wineCondition = VintageDao.Properties.Wine_id.eq(vintage.getWine_id());
         WhereCondition[] joinConditions = new WhereCondition[0];
         join.where(wineCondition, joinConditions);
         queryBuilder.orderRaw(VintageDao.Properties.Year.columnName);
         List userVintages = queryBuilder.list();
         // With no matching rows the click does nothing.
         if(!userVintages.isEmpty()) {
            // Rows are deduplicated by vintage id, and the first row per vintage is kept. Because
            // of the year order, that row belongs to the earliest year. For example, rows for
            // vintages A, A and B give [A, B].
            HashSet seenVintageIds = new HashSet<>();
            ArrayList uniqueVintages = new ArrayList<>();
            for(UserVintage userVintage : (List<UserVintage>)userVintages) {
               if(!seenVintageIds.contains(userVintage.getVintage_id())) {
                  seenVintageIds.add(userVintage.getVintage_id());
                  uniqueVintages.add(userVintage);
               }
            }

            UserVintage firstVintage = (UserVintage)uniqueVintages.get(0);
            // A single distinct vintage opens its log directly. Two or more open the related-wines
            // list instead.
            if(uniqueVintages.size() == 1) {
               AppCompatActivity context = (AppCompatActivity)view.getContext();
               LogActionLauncher launcher = new LogActionLauncher(context);
               launcher.setUserVintage(firstVintage);
               launcher.screenSource = ScreenSource.MYLOG;
               launcher.launch();
            } else {
               Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
               String vintageYear;
               // Year and name come from the user's local corrections when they are non-empty, and
               // otherwise from the local vintage and wine.
               if(firstVintage.getLocal_corrections() != null && !TextUtils.isEmpty(firstVintage.getLocal_corrections().getVintage_year())) {
                  vintageYear = firstVintage.getLocal_corrections().getVintage_year();
               } else {
                  vintageYear = firstVintage.getLocal_vintage().getYear();
               }

               if(firstVintage.getLocal_corrections() != null && !TextUtils.isEmpty(firstVintage.getLocal_corrections().getWine_name())) {
                  wineName = firstVintage.getLocal_corrections().getWine_name();
               } else if(firstVintage.getLocal_vintage().getLocal_wine() != null) {
                  wineName = firstVintage.getLocal_vintage().getLocal_wine().getName();
               }

               // For example, a name of "Rioja" and a year of "2015" give "Rioja 2015". An empty
               // year leaves only the name.
               String title = !TextUtils.isEmpty(vintageYear) ? wineName + " " + vintageYear : wineName;
               intent.putExtra("title", view.getResources().getString(R.string.other_vintages_for, title));
               intent.putExtra("arg_vintage_detail_type", VintageDetails.DetailType.TYPE_LOG_OTHER_VINTAGES);
               intent.putExtra("VINTAGE_ID", vintage.getId());
               intent.putExtra("wine_id", vintage.getWine_id());
               // The result returns to the adapter's activity with request code 2010.
               adapter.activity.startActivityForResult(intent, 2010);
            }
         }

         return;
      }
      case 6: {
         UserVintage userVintage = (UserVintage)this.receiver;
         Vintage vintage = (Vintage)this.argument;
         // The receiver may be null. In that case the log launcher is built from the vintage
         // alone.
         if(userVintage != null) {
            (new VintageLogLauncher(userVintage)).execute();
         } else {
            (new VintageLogLauncher(vintage, null, false)).execute();
         }

         return;
      }
      case 7: {
         FragmentActivity activity = (FragmentActivity)this.receiver;
         User user = (User)this.argument;
         Navigator.openProfile(activity, user.getId());
         return;
      }
      case 8: {
         CarrierServiceAdapter adapter = (CarrierServiceAdapter)this.receiver;
         CarrierService service = (CarrierService)this.argument;
         // Forwards the chosen service to the adapter's listener, and selection handling happens
         // there.
         adapter.listener.onCarrierServiceSelected(service);
         return;
      }
      case 9: {
         DeliveryInstructionAdapter adapter = (DeliveryInstructionAdapter)this.receiver;
         DeliveryInstructionAdapter.DeliveryInstructionHolder holder = (DeliveryInstructionAdapter.DeliveryInstructionHolder)this.argument;
         // The holder's binding position goes through the listener's getItemIndex before indexing
         // backends, so displayed positions and backend indexes can differ.
         OptionBackend option = adapter.backends.get(adapter.listener.getItemIndex(holder.getBindingAdapterPosition()));
         // An option with id Integer.MAX_VALUE opens the custom-option flow with its name. Any
         // other option is returned as RESULT_OK (-1) and closes the activity.
         if(option.id == Integer.MAX_VALUE) {
            OrderUtils.showCustomOption(adapter.activity, option.name);
         } else {
            Intent intent = new Intent();
            intent.putExtra("ARG_SELECTED_OPTION", option);
            adapter.activity.setResult(-1, intent);
            adapter.activity.finish();
         }

         return;
      }
      case 10: {
         FilterMerchantFragment.MerchantFilterAdapter adapter = (FilterMerchantFragment.MerchantFilterAdapter)this.receiver;
         FilterMerchantFragment.MerchantFilterViewHolder holder = (FilterMerchantFragment.MerchantFilterViewHolder)this.argument;
         // The merchant id is stored as a string at the holder's position. Long.parseLong throws
         // if that string is not numeric.
         long merchantId = Long.parseLong(adapter.state.ids.get(holder.getBindingAdapterPosition()));
         // Every filter of the current search is copied onto the launcher, so the explorer keeps
         // the user's filters and adds the tapped merchant.
         WineExplorerSearch search = adapter.fragment.filterViewModel.getCurrentSearch();
         ArrayList<Long> wineStyleIds = search.getWine_style_ids();
         ArrayList<Long> regionIds = search.getRegion_ids();
         ArrayList<Long> bottleSizeIds = search.getBottle_size_ids();
         ArrayList<WineType> wineTypes = search.getWine_types();
         ArrayList<String> countryCodes = search.getCountry_codes();
         ArrayList<Long> grapeIds = search.getGrape_ids();
         ArrayList<Long> foodPairingIds = search.getFood_pairing_ids();
         Float averageRating = search.getAverage_rating();
         ArrayList<Integer> wineYears = search.getWine_years();
         Boolean wsa = search.getWsa();
         Integer wsaYear = search.getWsa_year();
         Boolean natural = search.getNatural();
         Float priceRangeMinimum = search.getPrice_range_minimum();
         Float priceRangeMaximum = search.getPrice_range_maximum();
         FragmentActivity activity = adapter.fragment.getActivity();
         WineExplorerLauncher launcher = new WineExplorerLauncher(activity);
         launcher.wineStyleIds = wineStyleIds;
         launcher.wineTypes = wineTypes;
         launcher.countryCodes = countryCodes;
         launcher.grapeIds = grapeIds;
         launcher.foodPairingIds = foodPairingIds;
         launcher.regionIds = regionIds;
         launcher.bottleSizeIds = bottleSizeIds;
         // The tapped merchant is set both as the merchant and as the merchant filter.
         launcher.merchantId = merchantId;
         launcher.merchantFilterId = merchantId;
         launcher.averageRating = averageRating;
         launcher.wineYears = wineYears;
         launcher.wsa = wsa;
         launcher.wsaYear = wsaYear;
         launcher.natural = natural;
         launcher.priceRangeMinimum = priceRangeMinimum;
         launcher.priceRangeMaximum = priceRangeMaximum;
         launcher.wineExplorerSearch = search;
         launcher.currency = search.getCurrency();
         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
         launcher.intentFlags = 268435456;
         launcher.launch();
         Merchant merchant = adapter.merchants.get(merchantId);
         // Logs the merchant's name when the adapter's map has it, and otherwise the numeric id.
         Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE, "Filter", "Event type", "Select", "Merchant", "Value", merchant != null ? merchant.getName() : Long.valueOf(merchantId));
         return;
      }
      case 11: {
         ListDisplayOptions options = (ListDisplayOptions)this.receiver;
         WineList.WineListViewHolder holder = (WineList.WineListViewHolder)this.argument;
         // When everything is shown and the list has not finished loading, the holder's wine is
         // passed explicitly. Otherwise showWineAt is called with a null wine and the position.
         if(options.showAll && !options.loaded) {
            holder.getController().showWine(holder.getWine(), true, holder.getPosition());
         } else {
            holder.getController().showWineAt(null, true, holder.getPosition(), true);
         }

         return;
      }
      case 12: {
         VintageComparisonAdapter.VintageComparisonViewHolder holder = (VintageComparisonAdapter.VintageComparisonViewHolder)this.receiver;
         Vintage vintage = (Vintage)this.argument;
         // The holder's context must be an AppCompatActivity for the cast to succeed.
         AppCompatActivity context = (AppCompatActivity)holder.itemView.getContext();
         LogActionLauncher launcher = new LogActionLauncher(context);
         launcher.setVintageId(vintage.getId());
         launcher.screenSource = ScreenSource.VINTAGE_COMPARISON;
         // Besides the id, the launcher gets an image URI derived from the vintage id.
         launcher.setVintage(ImageUriHelper.forVintage(vintage.getId()));
         launcher.launch();
         return;
      }
      case 13: {
         // The receiver must be a CommentAdapter even though it is held as a FeedAdapter. The
         // click opens the commenter's profile.
         FeedAdapter adapter = (CommentAdapter)this.receiver;
         CommentBasic comment = (CommentBasic)this.argument;
         adapter.openUserProfile(adapter.activity, comment.user.getId());
         return;
      }
      case 14: {
         ActivityFeedAdapter adapter = (ActivityFeedAdapter)this.receiver;
         ActivityFeedAdapter.ActivityFeedViewHolder holder = (ActivityFeedAdapter.ActivityFeedViewHolder)this.argument;
         // The adapter position is mapped to an item index before the item is resolved.
         ActivityItem item = adapter.resolveItem(adapter.mapPosition(holder.getAdapterPosition()));
         // A grouped activity that has a story opens the story's id. Every other item, including a
         // grouped one without a story, opens its own id.
         if(ActivityObjectType.grouped.equals(item.object_type) && ((GroupedActivities)item.getObject()).story != null) {
            adapter.openItem(holder.itemView.getContext(), ((GroupedActivities)item.getObject()).story.id);
         } else {
            adapter.openItem(holder.itemView.getContext(), item.id);
         }

         return;
      }
      case 15: {
         PerfectBottleAdapter adapter = (PerfectBottleAdapter)this.receiver;
         Vintage vintage = (Vintage)this.argument;
         Activity activity = adapter.activity;
         long vintageId = vintage.getId();
         long requestedVintageId = vintage.getId();
         // The source label is the vintage listener's screen name and is added only when non-null.
         String source = adapter.vintageListener.screenName;
         Intent intent = new Intent(activity, QuantityPickerBottomSheetActivity.class);
         if(source != null) {
            intent.putExtra("source_string", source);
         }

         intent.putExtra("vintage_id", vintageId);
         intent.putExtra("requested_vintage_id", requestedVintageId);
         // As in case 1, the picker opens with the change option off and checkout visible, without
         // cart extras.
         intent.putExtra("show_change", false);
         intent.putExtra("hide_checkout", false);
         activity.startActivity(intent);
         return;
      }
      case 16: {
         RegionListAdapter adapter = (RegionListAdapter)this.receiver;
         RegionListAdapter.RegionHeaderViewHolder holder = (RegionListAdapter.RegionHeaderViewHolder)this.argument;
         int adapterPosition = holder.getAdapterPosition();
         RegionListAdapter.RegionItem item = adapter.getItem(adapterPosition);
         // On a country header, sortOrder holds how many rows are currently inserted below it. A
         // value above zero means expanded, and zero means collapsed.
         int removedCount = item.sortOrder;
         if(removedCount > 0) {
            // Collapse: remove the children and their expanded sub-regions
            int i = 0;
            int childCount;
            while(true) {
               childCount = item.sortOrder;
               if(i >= childCount) {
                  break;
               }

               // Each direct child's own sortOrder is added to the total, so expanded sub-regions
               // are counted too. For example, a header at 3 with two children whose counts are 0
               // and 1 gives removedCount 2+0+1 = 3 and notifies removal of rows 4 to 6.
               int nestedCount = adapter.getItem(adapterPosition + i + 1).sortOrder;
               removedCount += nestedCount;
               if(nestedCount > 0) {
                  adapter.removeItems(adapterPosition, nestedCount);
               }

               i++;
            }

            adapter.removeItems(adapterPosition, childCount);
            adapter.notifyItemRangeRemoved(adapterPosition + 1, removedCount);
            // Resets the header to collapsed, so the insert notification below covers zero rows
            // after a collapse.
            item.sortOrder = 0;
         } else {
            // Expand: insert the top-level regions of this country below the header
            adapter.layoutManager.setTargetPosition(adapterPosition);
            adapter.recyclerView.getLayoutManager().startSmoothScroll(adapter.layoutManager);
            QueryBuilder queryBuilder = DaoProvider.getRegionDao().queryBuilder();
            // Only regions of this country with no parent are loaded, sorted by name. Sub-regions
            // are not part of this list.
            WhereCondition countryCondition = RegionDao.Properties.Country.eq(item.region.label);
            WhereCondition[] moreConditions = new WhereCondition[]{RegionDao.Properties.Parent_id.isNull()};
            queryBuilder.where(countryCondition, moreConditions);
            queryBuilder.orderAsc(RegionDao.Properties.Name);
            List regions = queryBuilder.list();
            int itemCount = adapter.getItemCount();
            int i = 0;
            for(Region region : (List<Region>)regions) {
               i++;
               // Children go directly after the header in query order. For example, three regions
               // under a header at 7 take positions 8, 9 and 10.
               int position = adapterPosition + i;
               Long id = region.getId();
               WineStyleInfo knownInfo = adapter.regionsById.get(id);
               // Score and ratings count come from regionsById when the region is known there, and
               // default to 0 otherwise.
               WineStyleInfo info = new WineStyleInfo(region.getId().longValue(), region.getName(), knownInfo != null ? knownInfo.score : 0.0F, knownInfo != null ? knownInfo.ratingsCount : 0, TypeOf.INFERRED, item.region.label, region.getId());
               // Each child's key is the header's styleId plus its position. Its own sortOrder
               // starts as its sub-region count.
               RegionListAdapter.RegionItem child = new RegionListAdapter.RegionItem(2, item.region.styleId + position, item, region.getSub_regions_count(), info);
               // Both lists are changed under the adapter's lock so they stay aligned with each
               // other.
               synchronized(adapter) {
                  adapter.allItems.add(position, child);
                  adapter.items.add(position, child);
               }
            }

            // The header records how many rows were added, measured as the change in item count
            // across the inserts.
            item.sortOrder = adapter.getItemCount() - itemCount;
         }

         // After an expand, this covers exactly the rows just inserted below the header.
         adapter.notifyItemRangeInserted(adapterPosition + 1, item.sortOrder);
         return;
      }
      case 17: {
         WinePreferenceAdapter adapter = (WinePreferenceAdapter)this.receiver;
         WinePreferenceAdapter.WinePreferenceViewHolder holder = (WinePreferenceAdapter.WinePreferenceViewHolder)this.argument;
         int adapterPosition = holder.getAdapterPosition();
         Intent intent = new Intent(adapter.activity, UserPreferenceStyleSearchActivity.class);
         // The preference type depends on the row's position. The search screen always opens for
         // the INTERESTED group.
         intent.putExtra("object_type", adapter.getTypeForPosition(adapterPosition));
         intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
         adapter.activity.startActivity(intent);
         Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", adapter.clubId, "Type", "Signup", "Page", adapter.title, "Action", "Set preferences");
         return;
      }
      case 18: {
         MerchantAdapter adapter = (MerchantAdapter)this.receiver;
         ImageView logo = (ImageView)this.argument;
         Intent intent = new Intent();
         // The target activity is named by a class-name string in the app's own package rather
         // than by a class reference.
         intent.setClassName(logo.getContext().getPackageName(), "com.soltator.activities.ExploreResultsActivity");
         intent.putExtra("merchant_id", adapter.merchant.getId());
         // The logo view is the shared element, under the transition name "merchant_logo", for the
         // scene animation into the results screen.
         androidx.core.app.ActivityOptionsCompat transition = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.activity, logo, "merchant_logo");
         adapter.activity.startActivity(intent, transition.toBundle());
         Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Complete your cart from merchant", "Action", "See all");
         return;
      }
      case 19: {
         AdventureAdapter adapter = (AdventureAdapter)this.receiver;
         AdventureAdapter.AdventureViewHolder holder = (AdventureAdapter.AdventureViewHolder)this.argument;
         int adapterPosition = holder.getAdapterPosition();
         // The adventure is taken from the adapter's list at the holder's current position.
         UserAdventure userAdventure = adapter.adventures.get(adapterPosition);
         Intent intent = new Intent(adapter.context, WineAdventureActivity.class);
         intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
         adapter.context.startActivity(intent);
         return;
      }
      case 20: {
         BannerAdapter2.BannerViewHolder holder = (BannerAdapter2.BannerViewHolder)this.receiver;
         BannerGrid.Banner banner = (BannerGrid.Banner)this.argument;
         try {
            // Any exception from parsing or starting the VIEW intent for the banner link is caught
            // and logged, so the click does nothing instead of crashing.
            holder.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(banner.link)));
         } catch (Exception e) {
            Log.e("a", "Exception", e);
         }

         return;
      }
      case 21: {
         // The receiver must be an ImageBinder, and its context starts the player.
         BaseBinder binder = (ImageBinder)this.receiver;
         String videoUrl = (String)this.argument;
         Intent intent = new Intent(binder.context, VideoPlayActivity.class);
         // The video URL is passed through unchanged as the player's extra.
         intent.putExtra("EXTRA_NAME_VIDEO_URL", videoUrl);
         binder.context.startActivity(intent);
         return;
      }
      default: {
         // Reached for any action outside 0 to 21. The review is handled only after the login gate
         // runs ReviewLoginCallback with the adapter, clicked view and review.
         ReviewCheckAdapter adapter = (ReviewCheckAdapter)this.receiver;
         Review review = (Review)this.argument;
         adapter.binding.checkBox.isChecked();
         LoginGate.requireLogin(adapter.context, new ReviewLoginCallback(adapter, view, review));
         return;
      }
      }
   }
}
