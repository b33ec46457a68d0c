/*
 * Runs one of several background jobs, picked by the integer kind, against three untyped slots
 * whose real types differ from kind to kind. Several kinds make a blocking network call with
 * execute(). They store what comes back through the database helpers, then hand the outcome to the
 * UI by posting a follow-up Runnable to a view, by calling runOnUiThread, or by posting to a
 * LiveData. run() casts owner, arg and data to the types its kind expects, so the creator must
 * fill each slot with the matching object or a ClassCastException is thrown. The two typed
 * constructors fix the slot layout for kinds 3 and 6.
 */
package app.tasks2;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.MerchantDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.models.Explore;
import com.soltator.models.ExploreShowDetail;
import com.soltator.models.OneVintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.util2.ActionCallbacks;
import app.util2.AddressFormatResultTask;
import app.util2.CheckoutPriceUpdater;
import app.util2.GoogleSignInHelper2;
import app.util2.MerchantSaver;
import app.util2.VintageHelper;

import http.ApiResponse;
import http.CallAdapterFactory;
import http.ActivityHolder;

import app.jobs.CheckoutDataJob;
import app.jobs.FacebookPermissions;
import app.jobs.LoadCommunityReviewsJob;

import app.holder.VintageIdHolder;
import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * An instance holds only its four final fields, so it is a one-shot work item that can be given to
 * any executor or thread. run() does not catch a ClassCastException from slots that do not match
 * the kind.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(). Any value without its own case, such as 2, falls to the default
     * branch, which forwards a call result.
     */
    public final int kind;
    /**
     * What owner, arg and data mean depends on kind. For kind 10, for example, owner is the
     * binder, arg the OneVintage and data the view holder.
     */
    public final Object owner;
    public final Object data;
    public final Object arg;

    /**
     * The parameter order here is owner, arg, data, kind, which differs from the field order. The
     * typed constructors below assign the slots directly.
     */
    public DispatchTask(final Object owner, final Object arg, final Object data, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Fallback for every kind without its own case. Here owner is the forwarding callback,
            // arg the receiver and data the response.
            default: {
                final CallAdapterFactory.ExecutorCall.ForwardingCallback callback = (CallAdapterFactory.ExecutorCall.ForwardingCallback)this.owner;
                final ActivityHolder responseCallback = (ActivityHolder)this.arg;
                final ApiResponse response = (ApiResponse)this.data;
                // If the underlying call was canceled in the meantime, the receiver gets an
                // IOException with the message Canceled instead of the response. A canceled call
                // therefore never delivers a body.
                if (callback.call.delegate.isCanceled()) {
                    responseCallback.onFailure(callback.call, new IOException("Canceled"));
                }
                else {
                    responseCallback.onResponse(callback.call, response);
                }
                break;
            }
            // Loads full details for one vintage, then its checkout price and first community
            // review, all with blocking calls on the current thread. It finally posts a refresh
            // through the holder's view so the binder is updated on the UI thread.
            case 10: {
                final app.adventure.binder.OneVintageBinder adapter = (app.adventure.binder.OneVintageBinder)this.owner;
                final OneVintage oneVintage = (OneVintage)this.arg;
                final RecyclerView.ViewHolder holder = (app.adventure.binder.OneVintageBinder.Holder)this.data;
                final app.adventure.data.VintageFetcher.Listener listener = adapter.listener;
                // Stays null when the request throws, which skips the whole details and price
                // branch below. The review lookup further down still runs on whatever the database
                // already holds.
                ApiResponse detailsResult = null;
                try {
                    detailsResult = app.network2.ApiProvider.getInstance().getApi().getVintageDetails(String.valueOf(oneVintage.vintageId), true, TopListInclude.reference, false, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                }
                catch (final IOException ex) {
                    // a failed request leaves the result empty
                }
                // Set before the result is checked, so the item is marked done even when the
                // request failed.
                oneVintage.callComplete = true;
                if (detailsResult != null && detailsResult.isSuccessful()) {
                    final VintageBackend vintageBackend = (VintageBackend)detailsResult.body;
                    // The backend object is written to the database first and then read back by
                    // id. oneVintage.vintage therefore receives the stored entity rather than the
                    // response object.
                    VintageHelper.saveVintage(vintageBackend, false);
                    final Vintage load = DaoProvider.getVintageDao().load(vintageBackend.getId());
                    ApiResponse pricesResult = null;
                    try {
                        // The price lookup is keyed by the stored country and state preferences.
                        // Either one is null if it was never saved, since null is the default
                        // passed to getString.
                        pricesResult = app.network2.ApiProvider.getInstance().getApi().getMerchantCheckoutPricesAndAvailability(oneVintage.vintageId, CoreApplication.instance.getPreferences().getString("pref_key_country", null), CoreApplication.instance.getPreferences().getString("pref_key_state", null)).execute();
                    }
                    catch (final IOException ex2) {
                    }
                    if (pricesResult != null && pricesResult.isSuccessful()) {
                        final MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability2 = (MerchantCheckoutPricesAndAvailability)pricesResult.body;
                        // A checkout price is picked per merchant only when the response's price
                        // type equals this constant. Otherwise value stays null.
                        final PriceAvailabilityType xdo = PriceAvailabilityType.xdo;
                        CheckoutPriceBackend value = null;
                        if (merchantCheckoutPricesAndAvailability2 != null) {
                            final PriceAvailabilityBackend availability = merchantCheckoutPricesAndAvailability2.availability;
                            if (availability != null) {
                                final PriceAvailabilityResponse.Price price = availability.price;
                                if (price != null && xdo.equals(price.type)) {
                                    final List<MerchantWithCheckoutPrices> merchants_with_prices = merchantCheckoutPricesAndAvailability2.merchants_with_prices;
                                    if (merchants_with_prices != null) {
                                        // first merchant that has any checkout price
                                        for (final MerchantWithCheckoutPrices merchantWithCheckoutPrices : merchants_with_prices) {
                                            final ArrayList<CheckoutPriceBackend> prices = merchantWithCheckoutPrices.prices;
                                            if (prices == null || prices.isEmpty()) {
                                                continue;
                                            }
                                            // Example: merchant A with an empty price list and
                                            // merchant B with two prices yield B's first price.
                                            // Only B is saved.
                                            value = merchantWithCheckoutPrices.prices.get(0);
                                            MerchantSaver.save(merchantWithCheckoutPrices.merchant);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Assigned even when no price was found, so the item's checkoutPrice is
                        // overwritten with null instead of keeping an older value.
                        oneVintage.vintage = load;
                        oneVintage.checkoutPrice = value;
                        if (merchantCheckoutPricesAndAvailability2 != null) {
                            // Stored price data is refreshed from this response's availability and
                            // market before the type check below may remove it again.
                            CheckoutPriceUpdater.update(oneVintage.vintageId, merchantCheckoutPricesAndAvailability2.availability, merchantCheckoutPricesAndAvailability2.market);
                            final PriceAvailabilityBackend availability2 = merchantCheckoutPricesAndAvailability2.availability;
                            if (availability2 != null) {
                                final PriceAvailabilityResponse.Price price2 = availability2.price;
                                if (price2 != null) {
                                    // When the response carries no price, priceAvailabilityType
                                    // keeps the value it had before this run.
                                    oneVintage.priceAvailabilityType = price2.type;
                                }
                            }
                        }
                        // This also holds when no price type was set. The stored checkout price is
                        // dropped and prices are fetched through VintageFetcher with the
                        // adapter's listener instead.
                        if (!xdo.equals(oneVintage.priceAvailabilityType)) {
                            CheckoutPriceUpdater.remove(oneVintage.vintageId);
                            app.adventure.data.VintageFetcher.fetchPrices(load, listener);
                        }
                    }
                }
                // Re-reads the vintage with a query instead of reusing load. This step therefore
                // works even when the details request failed, as long as the vintage was stored
                // earlier.
                final QueryBuilder queryBuilder = DaoProvider.getVintageDao().queryBuilder();
                final WhereCondition condition = VintageDao.Properties.Id.eq(oneVintage.vintageId);
                final WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                final Vintage load2 = (Vintage)queryBuilder.unique();
                if (load2 != null) {
                    // Asks for a single review. A non-empty result is stored on the binder under
                    // the vintage id, while a null or empty result marks that id as failed.
                    final List<ReviewBackend> fetchCommunityReviews = LoadCommunityReviewsJob.fetchCommunityReviews(load2, 1);
                    if (fetchCommunityReviews != null && !fetchCommunityReviews.isEmpty()) {
                        adapter.setReview(load2.getId(), fetchCommunityReviews.get(0));
                    }
                    else {
                        adapter.markReviewFailed(load2.getId());
                    }
                }
                // Posting through the item view moves the refresh onto the UI thread. It is posted
                // in every outcome, including when both requests failed, so the binder is always
                // notified.
                holder.itemView.post(new app.tasks.DispatchRunnable(adapter, 20));
                break;
            }
            // Runs one explore query: it builds the URL, fetches matching vintages, stores them,
            // records prices per vintage, then turns the vintages into detail rows and posts them
            // to the adapter on the UI thread.
            case 9: {
                final app.adventure.binder.BaseVintageBinder adapter = (app.adventure.binder.ExploreAdapter)this.owner;
                final Explore explore = (Explore)this.arg;
                final RecyclerView.ViewHolder holder = (app.adventure.binder.ExploreAdapter.ExploreViewHolder)this.data;
                final int viewType = app.adventure.binder.ExploreAdapter.VIEW_TYPE;
                Objects.requireNonNull(adapter);
                final int itemLimit = pp.ExploreHelper.itemLimit;
                // The URL is rebuilt from exploreQuery on every run and kept on explore, because
                // every detail row below copies it.
                explore.url = pp.ExploreHelper.buildUrl(explore.exploreQuery);
                ApiResponse result = null;
                try {
                    result = app.network2.ApiProvider.getInstance().getApi().explore(explore.url, explore.numberOfWines).execute();
                }
                catch (IOException ex3) {
                }
                // Set before the result is checked, so the explore item counts as finished even
                // when the request threw or failed.
                explore.callComplete = true;
                if (result != null && result.isSuccessful()) {
                    final ExploreResult exploreResult = (ExploreResult)result.body;
                    // A failed request or zero matched records leaves vintages, priceMap and
                    // currency at their previous values. The rows below are then built from
                    // whatever explore already held.
                    if (exploreResult != null && exploreResult.records_matched > 0) {
                        final ArrayList<Vintage> list2 = new ArrayList<Vintage>();
                        // The save loop runs between beginTransaction and endTransaction.
                        // setTransactionSuccessful is reached only when no save throws, and
                        // endTransaction runs in finally either way.
                        DaoProvider.beginTransaction();
                        try {
                            for (final MatchBackend matchBackend : exploreResult.matches) {
                                // Matches without a vintage are skipped, so list2 can be shorter
                                // than matches.
                                if (matchBackend.vintage == null) {
                                    continue;
                                }
                                VintageHelper.saveVintage(matchBackend.vintage, false);
                                list2.add(DaoProvider.getVintageDao().load(Long.valueOf(matchBackend.vintage.getId())));
                            }
                            DaoProvider.setTransactionSuccessful();
                        }
                        finally {
                            DaoProvider.endTransaction();
                        }
                        final MarketBackend market = exploreResult.market;
                        explore.recordsMatched = exploreResult.records_matched;
                        explore.vintages = list2;
                        final List<MatchBackend> matches = exploreResult.matches;
                        // The capacity of 10 is only a sizing hint; the map grows beyond it as
                        // needed.
                        final androidx.collection.LongSparseArray<PriceAvailabilityResponse.Price> priceMap = new androidx.collection.LongSparseArray<>(10);
                        if (matches != null) {
                            for (final MatchBackend matchBackend2 : matches) {
                                final Vintage matchVintage = matchBackend2.vintage;
                                // Only matches carrying both a vintage and a price enter the map.
                                // Each one also gets a minimal availability record (vintage id,
                                // year and price) so CheckoutPriceUpdater stores it together with
                                // the response's market.
                                if (matchVintage != null && matchBackend2.price != null) {
                                    priceMap.put(matchVintage.getId(), matchBackend2.price);
                                    final PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                                    (priceAvailabilityBackend.vintage = new PriceAvailabilityBackend.MyVintage()).id = matchBackend2.vintage.getId();
                                    priceAvailabilityBackend.vintage.year = matchBackend2.vintage.getYear();
                                    priceAvailabilityBackend.price = matchBackend2.price;
                                    CheckoutPriceUpdater.update(matchBackend2.vintage.getId(), priceAvailabilityBackend, market);
                                }
                            }
                        }
                        explore.priceMap = priceMap;
                        // Currency is left unchanged when the response has no market.
                        if (market != null) {
                            explore.currency = market.currency;
                        }
                    }
                }
                final ArrayList<ExploreShowDetail> list3 = new ArrayList<ExploreShowDetail>();
                final List<Vintage> vintages = explore.vintages;
                if (vintages != null) {
                    for (final Vintage vintage : vintages) {
                        final ExploreShowDetail exploreShowDetail = new ExploreShowDetail();
                        exploreShowDetail.type = Adventure.ItemType.EXPLORE_SHOW_DETAIL;
                        exploreShowDetail.vintage = vintage;
                        // Every row receives the same priceMap, and the adapter's review and
                        // failed-review collections, as shared references. Later changes to those
                        // objects are seen by all rows.
                        exploreShowDetail.priceMap = explore.priceMap;
                        exploreShowDetail.currency = explore.currency;
                        exploreShowDetail.url = explore.url;
                        exploreShowDetail.recordsMatched = explore.recordsMatched;
                        exploreShowDetail.reviewMap = adapter.reviews;
                        exploreShowDetail.failedReviews = adapter.failedReviewIds;
                        list3.add(exploreShowDetail);
                    }
                    // Only the last row carries showAll. With three vintages, rows 0 and 1 keep
                    // the default and row 2 gets explore.showAll.
                    if (!list3.isEmpty()) {
                        list3.get(list3.size() - 1).showAll = explore.showAll;
                    }
                }
                // Posted even when nothing was fetched. The list is empty if explore has no
                // vintages.
                holder.itemView.post(new app.screens.ExploreResultTask(adapter, explore, list3, 1));
                break;
            }
            // Loads checkout data for the wine on this thread and hands it to the view model's
            // LiveData with postValue, which may be called off the main thread.
            case 8: {
                final VintageDetailsViewModel vintageDetailsViewModel = (VintageDetailsViewModel)this.owner;
                final Resources resources = (Resources)this.arg;
                final Wine wine = (Wine)this.data;
                Objects.requireNonNull(vintageDetailsViewModel);
                final long id = wine.getId();
                try {
                    vintageDetailsViewModel.checkoutData.postValue(CheckoutDataJob.load(resources, id));
                }
                catch (Throwable t2) {
                    Log.e("VintageDetailsViewModel", "Throwable", t2);
                }
                // Reached after success or after the logged failure, so anything waiting on
                // loadLatch is released either way.
                vintageDetailsViewModel.loadLatch.countDown();
                break;
            }
            // Fetches rating data for the vintage and its winery. The result is posted only when
            // it is non-null, so a null result leaves the LiveData's previous value in place.
            case 7: {
                final VintageDetailsViewModel vintageDetailsViewModel2 = (VintageDetailsViewModel)this.owner;
                final Vintage vintage2 = (Vintage)this.arg;
                final Wine wine2 = (Wine)this.data;
                Objects.requireNonNull(vintageDetailsViewModel2);
                final long id = vintage2.getId();
                final long winery_id = wine2.getWinery_id();
                try {
                    final VintageIdHolder vintageIdFromServer = new FacebookPermissions(id, winery_id, true).execute();
                    if (vintageIdFromServer != null) {
                        vintageDetailsViewModel2.ratingData.postValue(vintageIdFromServer);
                    }
                }
                catch (Throwable t3) {
                    Log.e("VintageDetailsViewModel", "Throwable", t3);
                }
                // Counts down the same loadLatch as kind 8, after success or after a logged
                // failure.
                vintageDetailsViewModel2.loadLatch.countDown();
                break;
            }
            // Fetches the address format for the string in arg and reports the outcome to the
            // ship-to callback on the activity's UI thread.
            case 6: {
                final String s = (String)this.arg;
                final Activity activity = (Activity)this.owner;
                final ActionCallbacks.ShipToCallback shipToCallback = (ActionCallbacks.ShipToCallback)this.data;
                final ArrayList<CartBackend> carts = ActionCallbacks.carts;
                boolean success = true;
                AddressFormat addressFormat;
                String s2;
                // When offline, no request is made and failure is reported with the no-connection
                // text.
                if (network.NetworkUtils.isOnline()) {
                    ApiResponse response;
                    // A null string is treated like a failed request: no call is made, and the
                    // outcome is success false with no message.
                    if (s != null) {
                        try {
                            response = app.network2.ApiProvider.getInstance().getApi().getAddressFormat(s).execute();
                        }
                        catch (Exception ex4) {
                            response = null;
                        }
                    }
                    else {
                        response = null;
                    }
                    if (response != null) {
                        // An unsuccessful HTTP response takes its own path. The message comes from
                        // the parsed error body when there is one, otherwise from the raw HTTP
                        // status message. It goes through a different runnable, and run returns
                        // without sending the normal result.
                        if (!response.isSuccessful()) {
                            if (activity != null && !activity.isFinishing()) {
                                ErrorResponse errorResponse = null;
                                if (response.errorBody != null) {
                                    errorResponse = app.util.AppUtils.parseErrorResponse(response);
                                }
                                final String message = errorResponse != null && errorResponse.getError() != null
                                        ? errorResponse.getError().getMessage() : response.raw.message();
                                activity.runOnUiThread(new app.dispatch.DispatchRunnable(shipToCallback, message, 8));
                            }
                            return;
                        }
                        addressFormat = (AddressFormat)response.body;
                    }
                    else {
                        addressFormat = null;
                        success = false;
                    }
                    // s2 is the message text. It stays null after a request, so only the offline
                    // path supplies one.
                    s2 = null;
                }
                else {
                    s2 = activity.getString(R.string.no_internet_connection);
                    addressFormat = null;
                    success = false;
                }
                if (activity != null && !activity.isFinishing()) {
                    // The same message fills two argument positions. Nothing is delivered if the
                    // activity is gone or finishing.
                    activity.runOnUiThread(new AddressFormatResultTask(success, shipToCallback, addressFormat, s2, s2, 0));
                }
                return;
            }
            // Forwards the sign-in result to the helper's listener on the current thread, passing
            // the string from arg and the account's id.
            case 5: {
                final GoogleSignInHelper2 googleSignInHelper2 = (GoogleSignInHelper2)this.owner;
                final String s3 = (String)this.arg;
                final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount)this.data;
                googleSignInHelper2.listener.onGoogleSignIn(s3, googleSignInAccount.getId());
                break;
            }
            // Fetches the most helpful community review for the promo fragment's vintage and shows
            // it in the given layout.
            case 4: {
                final WinePromoFragment winePromoFragment = (WinePromoFragment)this.owner;
                final LinearLayout layout = (LinearLayout)this.arg;
                final View view = (View)this.data;
                final Vintage vintage3 = winePromoFragment.vintage;
                ApiResponse reviewsResult = null;
                try {
                    Integer value2;
                    // The year is parsed in base 10. For example, "2015" gives 2015, while an
                    // empty or non-numeric year such as "NV" gives null, which is then passed as
                    // the year.
                    if (!TextUtils.isEmpty(vintage3.getYear())) {
                        try {
                            value2 = Integer.parseInt(vintage3.getYear(), 10);
                        }
                        catch (NumberFormatException ex5) {
                            value2 = null;
                        }
                    }
                    else {
                        value2 = null;
                    }
                    // Uses the local wine's id when it is positive and the vintage's own id
                    // otherwise. For example, local wine id 0 and vintage id 42 send 42.
                    reviewsResult = app.network2.ApiProvider.getInstance().getApi().getHelpfulCommunityWineReviews((vintage3.getLocal_wine().getId() > 0L) ? vintage3.getLocal_wine().getId() : vintage3.getId(), value2, 1).execute();
                }
                catch (IOException ex6) {
                }
                // isAdded guards both runOnUiThread calls, which need the fragment's activity.
                if (winePromoFragment.isAdded()) {
                    // Posted whenever the fragment is still added, even if the request failed.
                    // Only the review display below needs a successful, non-empty result.
                    winePromoFragment.getActivity().runOnUiThread(new androidx.activity.d_2(view, 15));
                    if (reviewsResult != null && reviewsResult.isSuccessful()) {
                        final List list5 = (List)reviewsResult.body;
                        if (list5 != null && !list5.isEmpty()) {
                            // Only the first review of the returned list is shown.
                            final ReviewBackend reviewBackend = (ReviewBackend)list5.get(0);
                            winePromoFragment.getActivity().runOnUiThread(new in.ResultRunnable(winePromoFragment, layout, reviewBackend, 0));
                        }
                    }
                }
                return;
            }
            // Loads the merchants whose ids are in data from the database and merges them into the
            // view model's merchant collections.
            case 3: {
                final com.soltator.fragments.FilterMerchantViewModel filterMerchantViewModel2 = (com.soltator.fragments.FilterMerchantViewModel)this.owner;
                final List list6 = (List)this.data;
                final com.soltator.fragments.FilterMerchantViewModel.FilterMerchantListener filterMerchantListener2 = (com.soltator.fragments.FilterMerchantViewModel.FilterMerchantListener)this.arg;
                Objects.requireNonNull(filterMerchantViewModel2);
                // A null or empty id list does nothing at all, and the listener is not called
                // either.
                if (list6 != null && !list6.isEmpty()) {
                    final QueryBuilder queryBuilder = DaoProvider.getMerchantDao().queryBuilder();
                    final WhereCondition condition = MerchantDao.Properties.Id.in(list6);
                    final WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(condition, moreConditions);
                    // The database query runs outside the lock. Only the merge below holds the
                    // view model's monitor, so concurrent runs cannot interleave their updates to
                    // the collections.
                    final List<Merchant> k2 = queryBuilder.list();
                    synchronized (filterMerchantViewModel2) {
                        // Merchants selected by the predicate built from the loaded list are
                        // removed before the loaded ones are added.
                        final Set<Merchant> set3 = filterMerchantViewModel2.merchants.stream().filter(new app.discovery.MerchantFilterPredicate(k2)).collect(Collectors.toSet());
                        filterMerchantViewModel2.merchants.removeAll(set3);
                        filterMerchantViewModel2.merchants.addAll(k2);
                        final Set set4 = k2.stream().map(Merchant::getId).collect(Collectors.toSet());
                        filterMerchantViewModel2.merchantIds.addAll(set4);
                        // A full id-to-merchant map is rebuilt from all merchants and posted.
                        // Collectors.toMap throws IllegalStateException if two entries share an
                        // id.
                        filterMerchantViewModel2.merchantsById.postValue(filterMerchantViewModel2.merchants.stream().collect(Collectors.toMap(Merchant::getId, Function.identity())));
                    }
                    // When a listener is given, it is cast to a UiEventListener whose target is
                    // the filter fragment. The fragment's current selection is then loaded as a
                    // follow-up task on the view model's executor.
                    if (filterMerchantListener2 != null) {
                        final FilterMerchantFragment filterMerchantFragment2 = (FilterMerchantFragment)((app.listeners2.UiEventListener)filterMerchantListener2).target;
                        final com.soltator.fragments.FilterMerchantViewModel m2 = filterMerchantFragment2.viewModel;
                        final List<String> y2 = filterMerchantFragment2.collectSelectedIds(filterMerchantFragment2.merchantFilters, 0);
                        m2.executor.execute(new ac.MerchantLoadTask(m2, y2, 6));
                    }
                }
                return;
            }
            // Builds a metric record holding the gauge data and sends it with the process state.
            // copyOnWrite runs before the builder's instance is modified.
            case 1: {
                final perf.PerfStartupTask perfStartupTask = (perf.PerfStartupTask)this.owner;
                final kc.GaugeData gaugeData = (kc.GaugeData)this.arg;
                final kc.ProcessState processState = (kc.ProcessState)this.data;
                final perflog.PerfLogger logger = perf.PerfStartupTask.logger;
                Objects.requireNonNull(perfStartupTask);
                final kc.MetricRecord.Builder startupBuilder = kc.MetricRecord.newBuilder();
                startupBuilder.copyOnWrite();
                kc.MetricRecord.setGauge(startupBuilder.instance, gaugeData);
                perfStartupTask.send(startupBuilder, processState);
                return;
            }
            // Passes a SQL string and its bound arguments straight to the query listener on the
            // current thread.
            case 0: {
                final ListenerHolder listenerHolder = (ListenerHolder)this.owner;
                final String sql = (String)this.arg;
                final List bindArgs = (List)this.data;
                listenerHolder.listener.onQuery(sql, bindArgs);
                return;
            }
        }
    }

    /**
     * Typed constructor for kind 3. The id list goes into data and the listener into arg, matching
     * the casts in that branch.
     */
    public DispatchTask(final com.soltator.fragments.FilterMerchantViewModel filterMerchantViewModel, final List list, final com.soltator.fragments.FilterMerchantViewModel.FilterMerchantListener filterMerchantListener) {
        this.kind = 3;
        this.owner = filterMerchantViewModel;
        this.data = list;
        this.arg = filterMerchantListener;
    }

    /**
     * Typed constructor for kind 6. The activity is owner because that branch checks it for
     * finishing and runs results on its UI thread.
     */
    public DispatchTask(final String address, final Activity activity, final ActionCallbacks.ShipToCallback shipToCallback) {
        this.kind = 6;
        this.arg = address;
        this.owner = activity;
        this.data = shipToCallback;
    }
}
