/*
 * Loads merchant checkout prices for a wine and, when given, merges in one merchant's exclusive
 * offer. The task runs in two phases of blocking execute() calls. The first fetches the exclusive
 * prices and the merchant, and caches the vintage of the first price if it is missing locally. The
 * second reads the country and state preferences, fetches all merchant prices, stores availability
 * and merchants, and puts the exclusive merchant first. The listener is reached only through
 * runnables posted to CheckoutPriceUpdater.handler: the result runnable on success, or another
 * runnable after an IOException in phase two.
 */
package app.util2;

import android.content.res.Resources;

import app.network2.ApiProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import java.io.IOException;
import java.util.ArrayList;

import database.DaoProvider;
import http.ApiResponse;
import tasks.ResultRunnable;

public final class MerchantCheckoutPricesTask implements Runnable {

    /**
     * Together with merchantId this enables the exclusive phase; if either is null, only the
     * general price fetch runs.
     */
    public final String exclusiveToken;
    /**
     * Boxed so that null can mean there is no merchant for an exclusive offer.
     */
    public final Long merchantId;
    public final long wineId;
    public final Resources resources;
    /**
     * Gets the result only through a posted runnable, never directly from run.
     */
    public final CheckoutPriceUpdater.CheckoutPriceListener callback;

    public MerchantCheckoutPricesTask(String exclusiveToken, Long merchantId, long wineId,
                                          Resources resources, CheckoutPriceUpdater.CheckoutPriceListener callback) {
        this.exclusiveToken = exclusiveToken;
        this.merchantId = merchantId;
        this.wineId = wineId;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Both values stay null unless phase one succeeds, and phase two needs both before it
        // prepends the exclusive merchant.
        ExclusiveCheckoutPricesAndAvailability exclusiveCheckoutPricesAndAvailability =
                null;
        MerchantBackend merchantBackend = null;
        try {
            if (exclusiveToken != null && merchantId != null) {
                ApiResponse<ExclusiveCheckoutPricesAndAvailability> exclusiveRetrofitExceptionApiResponse =
                        ApiProvider.getInstance().getApi()
                                .getExclusiveCheckoutPrices(merchantId, exclusiveToken)
                                .execute();
                // The merchant is fetched only after the exclusive prices arrive. A failed
                // merchant call leaves merchantBackend null, so the exclusive entry is later
                // skipped even though prices exist.
                if (exclusiveRetrofitExceptionApiResponse.isSuccessful()) {
                    exclusiveCheckoutPricesAndAvailability =
                            exclusiveRetrofitExceptionApiResponse.body;
                    ApiResponse<MerchantBackend> merchantBackendCall =
                            ApiProvider.getInstance().getApi().getMerchant(merchantId.toString()).execute();
                    if (merchantBackendCall.isSuccessful()) {
                        merchantBackend = merchantBackendCall.body;
                    }
                    // Guards against a null body, a null or empty list, and a null first element
                    // before the vintage lookup.
                    if (exclusiveCheckoutPricesAndAvailability != null
                            && exclusiveCheckoutPricesAndAvailability.prices != null
                            && !exclusiveCheckoutPricesAndAvailability.prices.isEmpty()
                            && exclusiveCheckoutPricesAndAvailability.prices.get(0)
                            != null) {
                        CheckoutPriceBackend checkoutPriceBackend =
                                exclusiveCheckoutPricesAndAvailability.prices.get(0);
                        // Looks up the first price's vintage in the local database; only a miss
                        // triggers the network fetch and save below.
                        Vintage vintage = DaoProvider.getVintageDao()
                                .load(checkoutPriceBackend.vintage_id);
                        if (vintage == null) {
                            // Failing to fetch the vintage is ignored silently
                            try {
                                ApiResponse<VintageBackend> vintageResponse =
                                        ApiProvider.getInstance().getApi().getVintageDetails(
                                                String.valueOf(checkoutPriceBackend.vintage_id)
                                                , true, TopListInclude.reference, true, null,
                                                null
                                                , ApiProvider.getLanguage(), true).execute();
                                if (vintageResponse.isSuccessful()) {
                                    // Saves the fetched vintage with false as the second argument.
                                    VintageHelper.saveVintage(vintageResponse.body, false);
                                }
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A phase-one failure is only logged, and phase two still runs, just without any
            // exclusive entry that was not yet complete.
            android.util.Log.e("v2", "IOException: " + e);
        }

        try {

            // The saved state preference is converted to a state code with the help of resources;
            // if the preference is unset, null is passed in.
            String stateCode = Address.getStateCode(CoreApplication.instance
                    .getPreferences()
                    .getString("pref_key_state", null), resources);

            // Country comes from its preference and is null when unset.
            ApiResponse<MerchantCheckoutPricesAndAvailability>
                    merchantCheckoutPricesAndAvailabilityCall = ApiProvider.getInstance()
                    .getApi()
                    .getMerchantCheckoutPricesAndAvailability(wineId, CoreApplication
                            .instance
                            .getPreferences()
                            .getString("pref_key_country", null), stateCode).execute();
            // An unsuccessful response posts nothing, so the listener hears nothing for that case.
            if (merchantCheckoutPricesAndAvailabilityCall.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability =
                        merchantCheckoutPricesAndAvailabilityCall.body;

                // Availability and market are stored before the merchants are saved and before the
                // listener is notified.
                CheckoutPriceUpdater.update(wineId, merchantCheckoutPricesAndAvailability.availability,
                        merchantCheckoutPricesAndAvailability.market);
                // Only the server's merchants are saved; the exclusive merchant is added after
                // this loop and is not saved here.
                if (merchantCheckoutPricesAndAvailability.merchants_with_prices != null) {
                    for (MerchantWithCheckoutPrices merchant :
                            merchantCheckoutPricesAndAvailability.merchants_with_prices) {
                        MerchantSaver.save(merchant.merchant);
                    }
                }

                // Passed to the result runnable; it stays null when no exclusive entry was added.
                Long exclusiveId = null;
                if (merchantBackend != null && exclusiveCheckoutPricesAndAvailability != null &&
                        exclusiveCheckoutPricesAndAvailability.prices != null &&
                        !exclusiveCheckoutPricesAndAvailability.prices.isEmpty()) {
                    //insert exclusive in front
                    MerchantWithCheckoutPrices merchantWithCheckoutPrices =
                            new MerchantWithCheckoutPrices();
                    merchantWithCheckoutPrices.merchant = merchantBackend;
                    merchantWithCheckoutPrices.prices = exclusiveCheckoutPricesAndAvailability
                            .prices;
                    // The server may omit the list; an empty one is created so the exclusive entry
                    // can still be added.
                    if (merchantCheckoutPricesAndAvailability.merchants_with_prices == null) {
                        merchantCheckoutPricesAndAvailability.merchants_with_prices =
                                new ArrayList<>();
                    }
                    // Index 0 puts the exclusive offer first: a server list [A, B] becomes [X, A,
                    // B].
                    merchantCheckoutPricesAndAvailability.merchants_with_prices
                            .add(0, merchantWithCheckoutPrices);
                    // The id of the first exclusive price identifies the exclusive offer for the
                    // listener.
                    exclusiveId = merchantWithCheckoutPrices.prices.get(0).id;
                }
                // Posting to the handler delivers the result on that handler's thread rather than
                // on the thread running this task.
                CheckoutPriceUpdater.handler.post(new ResultRunnable(callback, merchantCheckoutPricesAndAvailability, exclusiveId, 1));
            }
        } catch (IOException e) {
            android.util.Log.e("v2", "IOException: " + e);
            // An IOException in phase two posts this other runnable, built from the listener and
            // 18, in place of a result.
            CheckoutPriceUpdater.handler.post(new androidx.core.widget.c_2(callback, 18));
        }
    }
}
