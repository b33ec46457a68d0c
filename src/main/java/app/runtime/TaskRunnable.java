/*
 * Runs one of several unrelated jobs, chosen by kind, on whatever thread executes it. Kinds 0 and
 * 1 hand performance data on. Kind 2 prefetches review data and images, then posts back to the UI
 * thread. Kind 3 fills in a purchase order from Google Pay data and places it. Kind 4 picks at
 * most one census segment to show. Kind 5 appends merchandizing cards to an adapter. Any other
 * kind scrolls a year list. The meaning and type of target, argument and extra depend on kind, and
 * each case casts them. A mismatched combination fails with a ClassCastException.
 */
package app.runtime;

import android.net.Uri;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.session.gauges.GaugeManager;
import com.stripe.android.model.Source;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.models.CensusConfig;
import com.soltator.models.CensusSegment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.usercorrections.R;
import com.soltator.usercorrections.activities.ChangeWineActivity;

import years.YearPicker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.tasks.BinaryDispatchRunnable;

import kc.ProcessState;
import kc.MetricRecord;

import app.util2.ActionCallbacks;
import app.util2.AnalyticsEvents;
import app.util2.EngagementCardRepository;
import util.CensusHandler;
import util.CensusTracker;
import app.util2.FeatureFlag;
import app.util2.VintageHelper;

import com.squareup.picasso.Picasso;

import org.greenrobot.greendao.query.WhereCondition;

import payment.GooglePayHelper;
import payment.GooglePayHelper.PaymentCallback;
import payment.PaymentMethod2;

import app.holder.PurchaseOrderHolder;

import app.core.SessionCounter;

import app.market.adapters.ResultCallback;
import app.market.adapters.MerchandizingAdapter;

import reviews.ReviewsTask;

import app.market.band.WineClubBanner;
import app.market.band.ReferralBanner;
import app.market.band.ScanBand;

import bands.BandType;
import types.CensusTrigger;

import com.google.firebase.database.DataSnapshot;

import json.GsonProvider;

import org.json.JSONObject;

import app.network2.ApiProvider;

import http.ApiResponse;

import cache.CacheStore;

import database.DaoProvider;

import types.RegionTypes;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.Join;

public final class TaskRunnable implements Runnable {

    /**
     * Values 0 to 5 select a named case; every other value runs the year-scrolling default.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * kind is the last parameter here, although it is the first field.
     */
    public TaskRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Uri photoUri;
        // No case checks its casts in advance, so the objects passed to the constructor must match
        // the types the chosen case expects.
        switch (this.kind) {
            case 0:
                GaugeManager.c((GaugeManager) this.target, (String) this.argument, (ProcessState) this.extra);
                return;
            case 1:
                perf.PerfStartupTask task = (perf.PerfStartupTask) this.target;
                kc.h_2 screenTrace = (kc.h_2) this.argument;
                ProcessState appState = (ProcessState) this.extra;
                perflog.PerfLogger logger = perf.PerfStartupTask.logger;
                Objects.requireNonNull(task);
                MetricRecord.Builder newBuilder = MetricRecord.newBuilder();
                // copyOnWrite runs before setTraceMetric writes straight into newBuilder.instance,
                // so the write goes into the builder's current instance.
                newBuilder.copyOnWrite();
                MetricRecord.setTraceMetric(newBuilder.instance, screenTrace);
                task.send(newBuilder, appState);
                return;
            case 2:
                ReviewsTask task2 = (ReviewsTask) this.target;
                Vintage vintage = (Vintage) this.argument;
                Object obj = this.extra;
                // Warms Picasso's cache for up to 5 cached reviewer users. fetch(null) downloads
                // each image without a callback, and users without a small square image are
                // skipped.
                Iterator it = CacheStore.loadReviewUsers(task2.wine.id, 5).iterator();
                while (it.hasNext()) {
                    User user = (User) it.next();
                    if (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null && (photoUri = user.getWineImage().getVariation_small_square()) != null) {
                        photoUri.toString();
                        Picasso.get().load(photoUri).fetch(null);
                    }
                }
                try {
                    // execute() runs the request synchronously. The year comes from
                    // VintageHelper.yearOf, and the page size is 5, matching the prefetch above.
                    ApiResponse response = ApiProvider.getInstance().getApi().getHelpfulCommunityWineReviews(task2.wine.id, VintageHelper.yearOf(vintage), 5).execute();
                    List reviews = (List) response.body;
                    // Reviews are cached only when response.isSuccessful() is true; otherwise the body is
                    // read and dropped.
                    if (response.isSuccessful()) {
                        CacheStore.saveHelpfulReviews(task2.wine.id, reviews, CoreApplication.getAppUserId());
                    }
                } catch (IOException e) {
                    // A failure is only logged. The latest-reviews request below still runs,
                    // because the two fetches are independent.
                    Log.e("x", "IOException: " + e);
                }
                try {
                    // Offset 0 and size 5 ask for the first five latest reviews.
                    ApiResponse response = ApiProvider.getInstance().getApi().getLatestCommunityWineReviews(task2.wine.id, VintageHelper.yearOf(vintage), 0, 5).execute();
                    List reviews = (List) response.body;
                    if (response.isSuccessful()) {
                        CacheStore.saveLatestReviews(task2.wine.id, reviews, CoreApplication.getAppUserId());
                    }
                } catch (IOException e) {
                    Log.e("x", "IOException: " + e);
                }

                // Posts to the UI thread only after both fetches have finished or failed, and
                // passes extra through unchanged.
                task2.activity.runOnUiThread(new BinaryDispatchRunnable(task2, obj, 6));
                return;
            case 3:
                PaymentCallback callback = (PaymentCallback) this.target;
                JSONObject paymentData = (JSONObject) this.argument;
                Source source = (Source) this.extra;
                Objects.requireNonNull(callback);
                // The Google Pay JSON is re-read as a GooglePaymentMethod through the shared Gson
                // instance.
                GooglePaymentMethod method2 = GsonProvider.gson.fromJson(paymentData.toString(), GooglePaymentMethod.class);
                // callback.outer is read as a GooglePayHelper here and as a PaymentMethod2 below,
                // so both views refer to the same object and the same orderBody.
                GooglePayHelper helper = callback.outer;
                helper.applyPaymentMethod(method2, helper.orderBody);
                // The token is assigned after applyPaymentMethod, so this value is the one the
                // order is sent with.
                callback.outer.orderBody.payment.stripe_token = source.getId();
                PaymentMethod2 paymentMethod = callback.outer;
                PurchaseOrderBody body = paymentMethod.orderBody;
                body.seen_total = paymentMethod.seenTotal;
                Coupon coupon = paymentMethod.coupon;
                // When there is no coupon, an empty string is sent rather than null.
                body.coupon_code = coupon != null ? coupon.code : "";
                // When no payment address was set, the payment address becomes the shipping
                // Address object itself. Both references then point to one instance, and
                // applyBrazilStripping is called on it twice.
                if (body.payment.address == null) {
                    body.payment.address = body.shipping.address;
                }
                Address address = body.shipping.address;
                if (address != null) {
                    address.applyBrazilStripping();
                }
                Address address2 = callback.outer.orderBody.payment.address;
                if (address2 != null) {
                    address2.applyBrazilStripping();
                }
                PaymentMethod2 paymentMethod2 = callback.outer;
                PurchaseOrderBody body2 = paymentMethod2.orderBody;
                body2.pay_confirm_url = paymentMethod2.payConfirmUrl;
                // The order is placed last, after seen total, coupon, addresses and confirm URL
                // have all been written into the body.
                paymentMethod2.placeOrder(new PurchaseOrderHolder(paymentMethod2.orderContext, body2));
                return;
            case 4:
                CensusHandler handler = (CensusHandler) this.target;
                DataSnapshot configKey = (DataSnapshot) this.argument;
                CensusTrigger action = (CensusTrigger) this.extra;
                CensusTracker censusTracker = handler.tracker;
                // When the snapshot yields no CensusConfig, the case returns without showing
                // anything.
                CensusConfig censusConfig = EngagementCardRepository.getInstance().getValue(configKey, CensusConfig.class);
                Objects.requireNonNull(censusTracker);
                if (censusConfig != null) {
                    // homeAction is true for every trigger except APP_LAUNCH, including a null
                    // action, because APP_LAUNCH.equals(null) is false.
                    boolean homeAction = !CensusTrigger.APP_LAUNCH.equals(action);
                    String string = CoreApplication.instance.getPreferences().getString("pref_key_country", null);

                    User localCurrentUser = DaoProvider.getUserDao().load(CoreApplication.getAppUserId());
                    // Null when the current user is not in the local database. The buyers check
                    // then fails and the shoppers check still passes on the count.
                    Integer purchaseOrderCount = localCurrentUser != null ? localCurrentUser.getPurchase_order_count() : null;

                    int cartCount = ActionCallbacks.getCount();
                    int[] sessionBucket = SessionCounter.getSessionBuckets();
                    // Reads the second entry, so getSessionBuckets must return at least two
                    // values.
                    int isYesterdayBucket = sessionBucket[1];
                    long totalSessions = SessionCounter.getTotalSessions();

                    // Counts the current user's vintages that have a label scan
                    QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    // The join keeps user vintages whose local label id matches an existing
                    // LabelScan row. The user condition then limits the count to the current user.
                    Join join = queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
                    WhereCondition[] queryConditionArr = new WhereCondition[0];
                    WhereCondition labelCondition = LabelScanDao.Properties.Id.isNotNull();
                    join.where(labelCondition, queryConditionArr);
                    WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId());
                    WhereCondition[] queryConditionArr2 = new WhereCondition[0];
                    queryBuilder.where(userCondition, queryConditionArr2);
                    long scanCount = queryBuilder.count();

                    int appLaunchCount = SessionCounter.getAppLaunchCount();

                    // Defaults to 0 when no registration date is stored.
                    long registrationDate = CoreApplication.instance.getPreferences().getLong("prefs_registration_date", 0);

                    // Trigger-specific segments are tried first. Each returns only after showing a
                    // census; if its conditions fail, control falls through to the general
                    // segments below.
                    if (CensusTrigger.CLUB_ABANDONED.equals(action)) {
                        CensusSegment segment = censusConfig.club_abandoned;
                        // Shown when isAbandoned accepts the stored landing time, the user is not
                        // subscribed, and the country check passes.
                        if (segment != null && censusConfig.club_abandoned.enabled && censusTracker.isAbandoned(CoreApplication.instance.getPreferences().getLong("WINE_CLUB_LANDED", 0L)) && (!CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false)) && censusTracker.isCountryIncluded(censusConfig.club_abandoned.countries)) {
                            censusTracker.showCensus(censusConfig.club_abandoned.countries.get(string), "club_abandoned", homeAction);
                            return;
                        }
                    }
                    if (CensusTrigger.CLUB_PREVIEW_ABANDONED.equals(action)) {
                        CensusSegment segment2 = censusConfig.club_preview_abandoned;
                        if (segment2 != null && censusConfig.club_preview_abandoned.enabled && censusTracker.isAbandoned(CoreApplication.instance.getPreferences().getLong("WINE_CLUB_LANDED", 0L)) && (!CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false)) && censusTracker.isCountryIncluded(censusConfig.club_preview_abandoned.countries)) {
                            censusTracker.showCensus(censusConfig.club_preview_abandoned.countries.get(string), "club_preview_abandoned", homeAction);
                            return;
                        }
                    }
                    if (CensusTrigger.CLUB_SUBSCRIBED.equals(action)) {
                        CensusSegment segment3 = censusConfig.club_subscribed;
                        // The two subscribed triggers require the WINE_CLUB_SUBSCRIBED flag to be
                        // true, the reverse of the abandoned pair.
                        if (segment3 != null && censusConfig.club_subscribed.enabled && CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusTracker.isCountryIncluded(censusConfig.club_subscribed.countries)) {
                            censusTracker.showCensus(censusConfig.club_subscribed.countries.get(string), "club_subscribed", homeAction);
                            return;
                        }
                    }
                    if (CensusTrigger.CLUB_PREVIEW_SUBSCRIBED.equals(action)) {
                        CensusSegment segment4 = censusConfig.club_preview_subscribed;
                        if (segment4 != null && censusConfig.club_preview_subscribed.enabled && CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusTracker.isCountryIncluded(censusConfig.club_preview_subscribed.countries)) {
                            censusTracker.showCensus(censusConfig.club_preview_subscribed.countries.get(string), "club_preview_subscribed", homeAction);
                            return;
                        }
                    }
                    if (CensusTrigger.ALL_BUYING_OPTIONS_VIEWERS.equals(action)) {
                        CensusSegment segment5 = censusConfig.all_buying_options_viewers;
                        // The buying-option triggers also require a network connection.
                        if (segment5 != null && censusConfig.all_buying_options_viewers.enabled && CoreApplication.instance.isConnected() && censusTracker.isCountryIncluded(censusConfig.all_buying_options_viewers.countries)) {
                            censusTracker.showCensus(censusConfig.all_buying_options_viewers.countries.get(string), "all_buying_options_viewers", homeAction);
                            return;
                        }
                    }
                    if (CensusTrigger.WINE_PAGE_WITH_BUY_BUTTON_VIEWERS.equals(action)) {
                        CensusSegment segment6 = censusConfig.wine_page_with_buy_button_viewers;
                        if (segment6 != null && censusConfig.wine_page_with_buy_button_viewers.enabled && CoreApplication.instance.isConnected() && censusTracker.isCountryIncluded(censusConfig.wine_page_with_buy_button_viewers.countries)) {
                            censusTracker.showCensus(censusConfig.wine_page_with_buy_button_viewers.countries.get(string), "wine_page_with_buy_button_viewers", homeAction);
                            return;
                        }
                    }
                    // General segments run in a fixed order and the first match wins. For example,
                    // a user with two orders who is established and country-included gets buyers
                    // and never reaches shoppers, which requires zero or no known orders.
                    CensusSegment segment7 = censusConfig.buyers;
                    if (segment7 != null && censusConfig.buyers.enabled && purchaseOrderCount != null && purchaseOrderCount.intValue() > 0 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.buyers.countries)) {
                        censusTracker.showCensus(censusConfig.buyers.countries.get(string), "buyers", homeAction);
                        return;
                    }
                    CensusSegment segment8 = censusConfig.shoppers;
                    if (segment8 != null && censusConfig.shoppers.enabled && cartCount > 0 && censusTracker.isEstablished(registrationDate) && (purchaseOrderCount == null || purchaseOrderCount.intValue() == 0) && censusTracker.isCountryIncluded(censusConfig.shoppers.countries)) {
                        censusTracker.showCensus(censusConfig.shoppers.countries.get(string), "shoppers", homeAction);
                        return;
                    }
                    CensusSegment segment9 = censusConfig.advanced_users;
                    // All four counters must exceed 5. With a bucket value of 7, 10 sessions and
                    // only 3 scans this fails, and the same user can still match cellar_users
                    // next.
                    if (segment9 != null && censusConfig.advanced_users.enabled && isYesterdayBucket > 5 && totalSessions > 5 && scanCount > 5 && appLaunchCount > 5 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.advanced_users.countries)) {
                        censusTracker.showCensus(censusConfig.advanced_users.countries.get(string), "advanced_users", homeAction);
                        return;
                    }
                    CensusSegment segment10 = censusConfig.cellar_users;
                    if (segment10 != null && censusConfig.cellar_users.enabled && isYesterdayBucket > 5 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.cellar_users.countries)) {
                        censusTracker.showCensus(censusConfig.cellar_users.countries.get(string), "cellar_users", homeAction);
                        return;
                    }
                    CensusSegment segment11 = censusConfig.wishlisters;
                    if (segment11 != null && censusConfig.wishlisters.enabled && totalSessions > 5 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.wishlisters.countries)) {
                        censusTracker.showCensus(censusConfig.wishlisters.countries.get(string), "wishlisters", homeAction);
                        return;
                    }
                    CensusSegment segment12 = censusConfig.raters;
                    if (segment12 != null && censusConfig.raters.enabled && appLaunchCount > 5 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.raters.countries)) {
                        censusTracker.showCensus(censusConfig.raters.countries.get(string), "raters", homeAction);
                        return;
                    }
                    CensusSegment segment13 = censusConfig.scanners;
                    // Requires more than 5 label scans together with an app launch count of
                    // exactly 0.
                    if (segment13 != null && censusConfig.scanners.enabled && scanCount > 5 && appLaunchCount == 0 && censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.scanners.countries)) {
                        censusTracker.showCensus(censusConfig.scanners.countries.get(string), "scanners", homeAction);
                        return;
                    }
                    CensusSegment segment14 = censusConfig.newbies;
                    // Requires registration more than 3 days (259,200,000 ms) ago while
                    // isEstablished is still false. A missing date of 0 passes the age test.
                    if (segment14 != null && censusConfig.newbies.enabled && System.currentTimeMillis() - registrationDate > TimeUnit.DAYS.toMillis(3) && !censusTracker.isEstablished(registrationDate) && censusTracker.isCountryIncluded(censusConfig.newbies.countries)) {
                        censusTracker.showCensus(censusConfig.newbies.countries.get(string), "newbies", homeAction);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ResultCallback resultCallback = (ResultCallback) this.target;
                BandType bandType = (BandType) this.argument;
                Object[] objArr = (Object[]) this.extra;
                MerchandizingAdapter adapter = resultCallback.owner;
                // Index of the last card. With 8 items, index 7 is removed. When types remain,
                // this case appends a LOADING card at the end, and that card sits at this position
                // on the next pass.
                int itemCount = adapter.getItemCount() - 1;
                adapter.removeCardAt(itemCount);
                adapter.notifyItemRemoved(itemCount);
                if (BandType.SHOP_TITLE.equals(bandType)) {
                    MerchandizingAdapter adapter2 = resultCallback.owner;
                    List<MerchandizingCampaign> list = adapter2.pendingCampaigns;
                    // The pending list is read before the lock, but it is walked and changed only
                    // while holding the adapter's monitor.
                    synchronized (adapter2) {
                        if (!list.isEmpty()) {
                            Iterator<MerchandizingCampaign> it2 = list.iterator();
                            while (it2.hasNext()) {
                                MerchandizingCampaign campaign = it2.next();
                                MerchandizingConfig.Location location = campaign.config.location;
                                // Only campaigns located in the TOP or ABOVE_SUPERCARDS section
                                // are inserted here. A null location leaves the campaign pending.
                                if (location != null && (MerchandizingConfig.Section.TOP.equals(location.getSection()) || MerchandizingConfig.Section.ABOVE_SUPERCARDS.equals(campaign.config.location.getSection()))) {
                                    // The position is capped at the current item count, so it
                                    // never lies past the end.
                                    adapter2.insertCampaign(Math.min(adapter2.contentItemCount(), adapter2.getItemCount()), campaign);
                                    // Removing through the iterator stops insertCampaigns below
                                    // from inserting the same campaign a second time.
                                    it2.remove();
                                }
                            }
                        }
                    }
                }
                // An ArrayList in the first slot is expanded into its elements. objArr must hold
                // at least one element, or this index throws.
                if (objArr[0] instanceof ArrayList) {
                    objArr = ((ArrayList) objArr[0]).toArray();
                }
                MerchandizingAdapter adapter3 = resultCallback.owner;
                synchronized (adapter3) {
                    for (Object obj2 : objArr) {
                        // Java monitors are reentrant, so locking the same adapter again inside
                        // the outer block does not deadlock.
                        synchronized (adapter3) {
                            adapter3.addCard(adapter3.getItemCount(), bandType, obj2);
                        }
                    }
                }
                MerchandizingAdapter adapter4 = resultCallback.owner;
                // The range starts where the new cards begin. With 10 items after adding 3, it
                // notifies positions 7 to 9. This holds only if nothing else changed the count
                // after the cards were added.
                adapter4.notifyItemRangeInserted(adapter4.getItemCount() - objArr.length, objArr.length);
                MerchandizingAdapter adapter5 = resultCallback.owner;
                adapter5.insertCampaigns(adapter5.pendingCampaigns);

                if (RegionTypes.matches(1, AnalyticsEvents.getVariant())) {
                    MerchandizingAdapter adapter6 = resultCallback.owner;
                    synchronized (adapter6) {
                        WineClubBanner wineClubBanner = adapter6.suggestionCard;
                        // The wine club card position comes from dataSource with a default of 0.
                        // The referral and mixed-case positions come from feature-flag integers.
                        adapter6.loadCardAsync(wineClubBanner.loading, wineClubBanner, adapter6.dataSource.getInt("wine_club_position", 0));
                        ReferralBanner referralBanner = adapter6.winesCard;
                        adapter6.loadCardAsync(referralBanner.loaded, referralBanner, EngagementCardRepository.getInstance().getInt(FeatureFlag.referral_program));
                        ScanBand mixedCasesBanner = adapter6.scanCard;
                        adapter6.loadCardAsync(mixedCasesBanner.loading, mixedCasesBanner, EngagementCardRepository.getInstance().getInt(FeatureFlag.mixed_cases_shop_position));
                    }
                }
                // While band types remain, a LOADING card is appended at the end for the next pass
                // to remove. Otherwise the remaining pending campaigns are flushed.
                if (!resultCallback.owner.remainingTypes.isEmpty()) {
                    MerchandizingAdapter adapter7 = resultCallback.owner;
                    BandType bandType2 = BandType.LOADING;
                    synchronized (adapter7) {
                        adapter7.addCard(adapter7.getItemCount(), bandType2, null);
                    }
                } else {
                    MerchandizingAdapter adapter7 = resultCallback.owner;
                    adapter7.flushCampaigns(adapter7.pendingCampaigns);
                }
                return;
            default:
                ChangeWineActivity activity = (ChangeWineActivity) this.target;
                YearPicker year = (YearPicker) this.argument;
                RecyclerView target = (RecyclerView) this.extra;
                int screenId = ChangeWineActivity.screenId;
                Objects.requireNonNull(activity);
                // When nothing is selected, the list is left where it is.
                Integer value = year.getSelectedPosition();
                if (value != null) {
                    int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.year_box_width);
                    // Centers the selected year box horizontally in the list
                    ((LinearLayoutManager) target.getLayoutManager()).scrollToPositionWithOffset(value, (int) ((((double) target.getMeasuredWidth()) / 2.0d) - (((double) dimensionPixelSize) / 2.0d)));
                    return;
                }
                return;
        }
    }
}
