/*
 * Receives merchant checkout prices for a vintage and applies them to the vintage screen held in
 * activity. If the screen still shows the requested vintage and merchants came back, it first
 * tracks a retailers-response analytics event with counts by merchant status and country, the
 * response time and discount flags. It then stores the availability and update time on the screen,
 * copies the screen's merchant price and offer fields into its prices holder and binds it, and
 * loads content widgets for the wine page. It may also start two more requests: a
 * temperature-controlled departure lookup and a mixed-case lookup.
 */
package app.listeners;

import android.util.Pair;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.viewModels.VintageDetailsViewModel;
import gm.MerchantOffersHolder;
import app.screens.ContentWidgetsCallback;
import app.util2.CheckoutPriceUpdater;
import app.util2.ContentRepository;
import app.util2.Resource;
import app.util2.ScreenSource;
import app.network2.ApiProvider;
import xl.VintagePricesHolder;
import analytics.AnalyticsTracker;
import analytics.Analytics;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MerchantPricesCallback implements CheckoutPriceUpdater.CheckoutPriceListener {
    public final ActivityNavigator activity;
    /**
     * Epoch milliseconds when the price request started; subtracted from the current time to give
     * the reported response time.
     */
    public final long startTime;
    /**
     * Vintage the prices were requested for; the analytics event is sent only if the screen still
     * shows it.
     */
    public final long vintageId;

    @Override
    public final void onPricesLoaded(MerchantCheckoutPricesAndAvailability availability, Long updateTime) {
        List<MerchantWithCheckoutPrices> merchants_with_prices;
        ActivityNavigator activity = this.activity;
        long start = this.startTime;
        long vintageId = this.vintageId;
        Objects.requireNonNull(activity);
        // For example, a start of 1000 ms and a current time of 1350 ms give a response time of
        // 350 ms.
        long responseTime = System.currentTimeMillis() - start;
        // Guards against a late response after the screen has moved to another vintage. Analytics
        // are skipped, but the rest of the method still applies the prices.
        if (activity.vintage != null && activity.vintage.getId() == vintageId) {
            Vintage currentVintage = activity.vintage;
            DateFormat timeFormat = AnalyticsTracker.timeFormat;
            // Report the retailers response only when merchants were returned
            if (!(availability == null || availability.merchants_with_prices == null || availability.merchants_with_prices.isEmpty())) {
                String year = currentVintage != null ? currentVintage.getYear() : "";
                // The currency falls back in order: the price-availability currency, then the
                // local verified price's currency, then an empty string.
                String currency = (currentVintage == null || currentVintage.getPriceAvailability() == null || currentVintage.getPriceAvailability().getCurrency() == null) ? (currentVintage == null || currentVintage.getLocal_verified_price() == null || currentVintage.getLocal_verified_price().getCurrency() == null) ? "" : currentVintage.getLocal_verified_price().getCurrency().getCurrencyCode() : currentVintage.getPriceAvailability().getCurrency().getCurrencyCode();
                // The country defaults to "us" when no preference is stored.
                String userCountry = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                ArrayList merchantNames = new ArrayList();
                ArrayList merchantIds = new ArrayList();
                int type0Count = 0;
                int type1Count = 0;
                int type2Count = 0;
                int type3Count = 0;
                int differentCountryCount = 0;
                int sameCountryCount = 0;
                boolean discountVc = false;
                boolean discountPpc = false;
                if (availability.merchants_with_prices != null) {
                    // Each merchant is counted under one of statuses 0 to 3, and a merchant with
                    // any other status adds to none of those four counts. It is also counted as
                    // same-country or different-country.
                    for (MerchantWithCheckoutPrices prices : availability.merchants_with_prices) {
                        if (prices.merchant.getStatus() == 0) {
                            type0Count++;
                        }
                        if (prices.merchant.getStatus() == 1) {
                            type1Count++;
                        }
                        if (prices.merchant.getStatus() == 2) {
                            type2Count++;
                        }
                        if (prices.merchant.getStatus() == 3) {
                            type3Count++;
                        }
                        merchantNames.add(prices.merchant.getName());
                        merchantIds.add(Long.valueOf(prices.merchant.getId()));
                        // A null merchant country counts as a different country, because equals
                        // returns false for null.
                        if (userCountry.equals(prices.merchant.getCountry())) {
                            sameCountryCount++;
                        } else {
                            differentCountryCount++;
                        }
                        // Once set, each discount flag stays true for the rest of the loop. VC
                        // becomes true when a same-country status-3 merchant has a discounted
                        // price. PPC becomes true when any other merchant with a known country has
                        // one.
                        if (!discountVc) {
                            if (prices.merchant == null || prices.merchant.getCountry() == null) {
                                discountVc = false;
                            } else {
                                String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                                discountVc = prices.merchant.getStatus() == 3 && country.equals(prices.merchant.getCountry()) ? VintagePricesHolder.hasDiscount(prices.prices) : false;
                            }
                        }
                        if (!discountPpc) {
                            if (prices.merchant == null || prices.merchant.getCountry() == null) {
                                discountPpc = false;
                            } else {
                                String country2 = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                                discountPpc = prices.merchant.getStatus() == 3 && country2.equals(prices.merchant.getCountry()) ? false : VintagePricesHolder.hasDiscount(prices.prices);
                            }
                        }
                    }
                }
                ArrayList analyticsParams = androidx.appcompat.widget.d_2.e("Vintage id");
                // Entries are appended as a key followed by its value.
                analyticsParams.add(Long.valueOf(currentVintage.getId()));
                analyticsParams.add("Vintage year");
                analyticsParams.add(year);
                analyticsParams.add("Currency");
                analyticsParams.add(currency);
                // The median and price pairs are added only when availability data exists. Inside
                // that block, a missing median or price gives empty-string values rather than
                // dropping the key.
                if (availability.availability != null) {
                    analyticsParams.add("Median type");
                    PriceAvailabilityResponse.Median median = availability.availability.median;
                    analyticsParams.add(median != null ? median.type : "");
                    analyticsParams.add("Median amount");
                    PriceAvailabilityResponse.Median median2 = availability.availability.median;
                    analyticsParams.add(median2 != null ? Float.valueOf(median2.amount) : "");
                    analyticsParams.add("Price id");
                    PriceAvailabilityResponse.Price price = availability.availability.price;
                    analyticsParams.add(price != null ? Long.valueOf(price.id) : "");
                    analyticsParams.add("Price amount");
                    PriceAvailabilityResponse.Price price2 = availability.availability.price;
                    analyticsParams.add(price2 != null ? Float.valueOf(price2.amount) : "");
                    analyticsParams.add("Price type amount");
                    PriceAvailabilityResponse.Price price3 = availability.availability.price;
                    analyticsParams.add(price3 != null ? price3.type : "");
                }
                analyticsParams.add("Merchants count");
                analyticsParams.add(availability.merchants_with_prices != null ? Integer.valueOf(availability.merchants_with_prices.size()) : "");
                analyticsParams.add("Merchants type 0 count");
                analyticsParams.add(Integer.valueOf(type0Count));
                analyticsParams.add("Merchants type 1 count");
                analyticsParams.add(Integer.valueOf(type1Count));
                analyticsParams.add("Merchants type 2 count");
                analyticsParams.add(Integer.valueOf(type2Count));
                analyticsParams.add("Merchants type 3 count");
                analyticsParams.add(Integer.valueOf(type3Count));
                analyticsParams.add("Merchants same country count");
                analyticsParams.add(Integer.valueOf(sameCountryCount));
                analyticsParams.add("Merchants different country count");
                analyticsParams.add(Integer.valueOf(differentCountryCount));
                analyticsParams.add("Merchants names");
                analyticsParams.add(merchantNames);
                analyticsParams.add("Merchants ids");
                analyticsParams.add(merchantIds);
                analyticsParams.add("API - Response time");
                analyticsParams.add(Long.valueOf(responseTime));
                // The discount keys are added only when their flag is true and are never sent as
                // false.
                if (discountVc) {
                    analyticsParams.add("Discount price VC");
                    analyticsParams.add(Boolean.TRUE);
                }
                if (discountPpc) {
                    analyticsParams.add("Discount price PPC");
                    analyticsParams.add(Boolean.TRUE);
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RETAILERS_RESPONSE, (Serializable[]) analyticsParams.toArray(new Serializable[analyticsParams.size()]));
            }
        }
        // showPrices runs when a non-null availability came back without merchants, or when the
        // first merchant has a non-null first price. A null availability, or a first merchant with
        // no usable first price, skips it.
        if (availability == null || (merchants_with_prices = availability.merchants_with_prices) == null || merchants_with_prices.isEmpty()) {
            if (availability != null) {
                activity.showPrices();
            }
        } else if (!availability.merchants_with_prices.get(0).prices.isEmpty() && availability.merchants_with_prices.get(0).prices.get(0) != null) {
            activity.showPrices();
        }
        // Binding needs a non-null availability, while the update time, applyPricesAndAvailability
        // and the loaded flag below are set even when it is null.
        if (availability != null) {
            activity.pricesHolder.bindAvailability(availability, activity.pricingMode, activity.pricingFilter, activity.pricingSource, updateTime);
        }
        activity.pricesUpdatedAt = updateTime;
        activity.applyPricesAndAvailability(availability);
        activity.pricesLoaded = true;
        // The screen's merchant price pair, single price and two offer lists are copied onto the
        // holder, and the holder is marked loaded before it is bound.
        VintagePricesHolder holder = activity.pricesHolder;
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> merchantPrices = activity.merchantPrices;
        Pair<MerchantBackend, CheckoutPriceBackend> merchantPrice = activity.merchantPrice;
        MerchantOffersHolder offers = activity.merchantOffers;
        ArrayList<MerchantWithCheckoutPrices> offersFirst = offers.firstOffers;
        ArrayList<MerchantWithCheckoutPrices> offersSecond = offers.secondOffers;
        holder.merchantPrices = merchantPrices;
        holder.merchantPrice = merchantPrice;
        holder.firstOffers = offersFirst;
        holder.secondOffers = offersSecond;
        holder.pricesLoaded = true;
        activity.bindPricesHolder(holder);
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> defaultPrice = activity.merchantPrices;
        // The departure lookup runs only when there is a default merchant, the availability price
        // has type xdo, and the screen's checkout price has that same price id. Its result goes to
        // DepartureCallback.
        if (defaultPrice != null && defaultPrice.first != null && activity.pricesAndAvailability != null && activity.pricesAndAvailability.availability != null && activity.pricesAndAvailability.availability.price != null && PriceAvailabilityType.xdo.equals(activity.pricesAndAvailability.availability.price.type) && activity.checkoutPrice != null && activity.checkoutPrice.id == activity.pricesAndAvailability.availability.price.id) {
            // Here the country falls back to an empty string, unlike the "us" default used for
            // analytics.
            String countryCode = activity.preferences.getString("pref_key_country", "");
            String stateCode = Address.getStateCode(activity.preferences.getString("pref_key_state", null), activity.getResources());
            activity.apiService.getTemperatureControlDeparture(activity.merchantPrices.first.getId(), countryCode, stateCode).enqueue(new DepartureCallback(activity));
        }
        activity.updatePriceViews();
        activity.bindPricesHolder(activity.pricesHolder);
        VintageDetailsViewModel model = activity.viewModel;
        ScreenSource screenSource = activity.screenSource;
        // "unknown" is sent as the screen source when none is set.
        String screenSourceName = screenSource != null ? screenSource.screenName : "unknown";
        Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> feedPair = activity.merchantPrices;
        androidx.lifecycle.MutableLiveData<Resource<ContentWidget>> widgetsData = model.widgetsData;
        ContentRepository contentRepository = model.repository;
        // Widgets for the "winepage" placement are requested, and the callback receives the
        // model's widgetsData, which the activity observes in the next step.
        ContentWidgetsCallback callback = new ContentWidgetsCallback(model, screenSourceName, null, "winepage", feedPair, widgetsData);
        contentRepository.loadWidgets("winepage", null, screenSourceName, callback);
        model.widgetsData.observe(activity, new com.stripe.android.googlepaylauncher.c_2(activity, 10));
        // The mixed-case vintage id prefers the vintage id inside the availability response, then
        // the screen's vintage, then the requested id.
        long mixedCaseVintageId = activity.vintage != null ? activity.vintage.getId() : vintageId;
        if (!(availability == null || availability.availability == null || availability.availability.vintage == null)) {
            mixedCaseVintageId = availability.availability.vintage.id;
        }
        // Mixed cases are requested only when there is a default merchant with at least one
        // checkout price and a vintage whose wine has a style id. The other filters are passed as
        // null, and the result goes to MixedCaseCallback.
        if (activity.merchantPrices != null && activity.merchantPrices.first != null && activity.merchantPrices.second != null && !activity.merchantPrices.second.isEmpty() && activity.vintage != null && activity.vintage.getLocal_wine() != null && activity.vintage.getLocal_wine().getStyle_id() != null) {
            activity.apiService.getUserMixedCases(CoreApplication.getAppUserId(), activity.vintage.getLocal_wine().getStyle_id(), mixedCaseVintageId, null, null, null, null, null, null, null, null, null, null, null, null, ApiProvider.getCountryCode(), ApiProvider.getStateCode()).enqueue(new MixedCaseCallback(activity));
        }
    }

    public MerchantPricesCallback(ActivityNavigator activity, long startTime, long vintageId) {
        this.activity = activity;
        this.startTime = startTime;
        this.vintageId = vintageId;
    }
}
