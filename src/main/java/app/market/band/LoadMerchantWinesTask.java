/*
 * Fetches a merchant with a blocking call, saves a copy of it, then explores that merchant's wines
 * by rating. Only when wines are found does it post to the main thread. There, the adapter's
 * merchant, cart id and wine list are set together under the adapter's lock, and then
 * callback.addMoreItem adds the row. Any failure along the way leaves the adapter untouched.
 */
package app.market.band;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.IOException;
import java.util.List;

import app.network2.ApiProvider;
import app.util2.MerchantSaver;
import http.ApiResponse;

/**
 * Loads a merchant and its best rated wines into the "complete your order" band, then tells the
 * callback on the main thread so the band's row is put in place. Nothing happens when the
 * merchant has no other wines.
 */
public class LoadMerchantWinesTask implements Runnable {
    public final MerchantAdapter adapter;
    public final long merchantId;
    public final MerchantAdapter.Callback callback;

    public LoadMerchantWinesTask(MerchantAdapter adapter, long merchantId, MerchantAdapter.Callback callback) {
        this.adapter = adapter;
        this.merchantId = merchantId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ApiResponse<MerchantBackend> merchant = ApiProvider.getInstance().getApi().getMerchant(String.valueOf(merchantId)).execute();
            // A failed merchant call ends the task quietly, before anything is saved.
            if (!merchant.isSuccessful() || merchant.body == null) {
                return;
            }
            MerchantSaver.save(merchant.body.getCopy());
            List<Vintage> wines = WineStripBand.explore("explore/vintages?merchant_id=" + merchantId
                    + "&order_by=ratings_average&order=desc");
            if (wines.isEmpty()) {
                return;
            }
            // Caps the list at the adapter's limit. subList returns a view of the first
            // DEFAULT_LIMIT wines that is backed by the explored list.
            if (wines.size() > MerchantAdapter.DEFAULT_LIMIT) {
                wines = wines.subList(0, MerchantAdapter.DEFAULT_LIMIT);
            }
            // The effectively final copy lets the posted lambda capture the possibly shortened
            // list.
            final List<Vintage> shown = wines;
            new Handler(Looper.getMainLooper()).post(() -> {
                // The three fields are written while holding the adapter's monitor, so code that
                // synchronizes on the adapter sees them change together.
                synchronized (adapter) {
                    adapter.merchant = merchant.body;
                    // The cart id is taken to be the merchant id itself.
                    adapter.cartId = merchantId;
                    adapter.merchantWines = shown;
                }
                // addMoreItem runs after the lock is released, and only once all three fields are
                // set.
                callback.addMoreItem();
            });
        } catch (IOException | RuntimeException e) {
            // Runtime errors are caught as well as I/O errors, so any failure is only logged and
            // no row is added.
            Log.w("LoadMerchantWinesTask", "Merchant wines not loaded", e);
        }
    }
}
