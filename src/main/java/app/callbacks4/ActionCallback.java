/*
 * Lets one class act as several callbacks by capturing three objects and a kind: a dropped-event
 * metrics builder over a database cursor, a shipping-location setup on a payment activity, a
 * search-toggle logger and a like-count updater. Each callback casts target, data and extra to the
 * types it needs. An instance must therefore be built with the objects for the interface it will
 * serve, or its first call fails with ClassCastException.
 */
package app.callbacks4;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.LogActionLauncher;
import app.util2.LoginGate;
import app.util2.MarketStatsLoader;
import app.util2.ScreenSource;

public final class ActionCallback implements DbHelper.DbFunction, MarketStatsLoader.OnMerchantsLoaded, LoginGate.LoginCallback, searchitems.SearchItem.StateListener {
    /**
     * Only onSuccess reads this: 2 picks the review-holder branch, and any other value picks the
     * checkbox branch.
     */
    public final int kind;
    /**
     * Their meaning depends on the callback; in apply they are the database helper, the per-source
     * map and the snapshot builder.
     */
    public final Object target, data, extra;

    public ActionCallback(Object where, Object what, Object how, int kind) {
        this.kind = kind;
        this.target = where;
        this.data = what;
        this.extra = how;
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it registers a shipping-location
     * observer holding the product, the loaded list and the Intent, then requests the merchant's
     * valid shipping locations.
     */
    @Override
    public void onLoaded(List arg) {
        BaseGooglePayActivity googlePayActivity = (BaseGooglePayActivity) this.target;
        CartBackend product = (CartBackend) this.data;
        Intent intent = (Intent) this.extra;

        int i = BaseGooglePayActivity.NO_REQUEST_CODE;
        if (googlePayActivity.isFinishing()) return;
        try {
            // The observer is registered before the request is enqueued, so it is already in place
            // when the request callback, which gets the same view model, reports back.
            googlePayActivity.quantityPickerViewModel.validShippingLocations.observe(googlePayActivity, new app.listeners.ShippingLocationObserver(googlePayActivity, product, arg, intent));
            QuantityPickerViewModel quantityPickerViewModel = googlePayActivity.quantityPickerViewModel;
            long id = product.merchant_id;
            app.network2.ApiProvider.getInstance().getService().getValidShippingLocations(id, null).enqueue(new shipping.ShippingLocationsCallback(quantityPickerViewModel));
        } catch (Exception e) {
            // Failures are recorded and swallowed, and the screen then gets no shipping update.
            analytics.AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Groups dropped-event counts by log source into the supplied map and turns each group into
     * source metrics on the builder. It then adds the last upload record, the database size
     * against the configured maximum, and the app namespace.
     */
    @Override
    public Object apply(Object arg) {
        DbHelper dbHelper = (DbHelper) this.target;
        Map map = (Map) this.data;
        metrics.MetricsSnapshot.Builder builder = (metrics.MetricsSnapshot.Builder) this.extra;
        Cursor cursor = (Cursor) arg;
        metrics.DroppedEvents.Reason reason;
        // Each row holds a log source, a stored drop-reason code and a count
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            int code = cursor.getInt(1);
            // Example: code 6 fails every equality test and the code != 6 test, so it lands in the
            // final else as SERVER_ERROR.
            if (code == 0) {
                reason = metrics.DroppedEvents.Reason.REASON_UNKNOWN;
            } else if (code == 1) {
                reason = metrics.DroppedEvents.Reason.MESSAGE_TOO_OLD;
            } else if (code == 2) {
                reason = metrics.DroppedEvents.Reason.CACHE_FULL;
            } else if (code == 3) {
                reason = metrics.DroppedEvents.Reason.PAYLOAD_TOO_BIG;
            } else if (code == 4) {
                reason = metrics.DroppedEvents.Reason.MAX_RETRIES_REACHED;
            } else if (code == 5) {
                reason = metrics.DroppedEvents.Reason.INVALID_PAYLOD;
            } else if (code != 6) {
                // Any code outside 0 to 6, such as 9, is logged and counted as REASON_UNKNOWN
                // instead of failing the read.
                logging.Logger.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(code));
                reason = metrics.DroppedEvents.Reason.REASON_UNKNOWN;
            } else {
                reason = metrics.DroppedEvents.Reason.SERVER_ERROR;
            }
            long count = cursor.getLong(2);
            // The first row for a source creates its list and later rows append to it, so entries
            // keep cursor order. A list already in the map is extended, not replaced.
            if (!map.containsKey(logSource)) {
                map.put(logSource, new ArrayList());
            }
            ((List) map.get(logSource)).add(new metrics.DroppedEvents(count, reason));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int defaultSize = metrics.SourceMetrics.DEFAULT_SIZE;
            new ArrayList();
            String name = (String) entry.getKey();
            List droppedEvents = (List) entry.getValue();
            // The wrapper is a read-only view of the map's list, not a copy.
            metrics.SourceMetrics sourceMetrics = new metrics.SourceMetrics(name, Collections.unmodifiableList(droppedEvents));
            builder.sourceMetrics.add(sourceMetrics);
        }
        long now = dbHelper.clock.getTime();
        builder.uploadRecord = (metrics.MetricsUploadRecord) dbHelper.inTransaction(new LastMetricsUploadQuery(now));
        long pageCount = dbHelper.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long pageSize = dbHelper.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
        // Size in bytes is page count times page size; for example, 250 pages of 4096 bytes gives
        // 1,024,000.
        long currentSize = pageCount * pageSize;
        long maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes;
        metrics.StorageMetrics storageMetrics = new metrics.StorageMetrics(currentSize, maxSize);
        builder.globalMetrics = new metrics.GlobalMetrics(storageMetrics);
        builder.appNamespace = dbHelper.appNamespace.get();
        return new metrics.MetricsSnapshot(builder.uploadRecord, Collections.unmodifiableList(builder.sourceMetrics), builder.globalMetrics, builder.appNamespace);
    }

    /**
     * Logs a global-search result being checked or unchecked, with the item id, the session's
     * query, the GLOBAL_SEARCH source and the new state.
     */
    @Override
    public void onStateChanged(boolean z) {
        globalsearch.GlobalSearchPage page = (globalsearch.GlobalSearchPage) this.target;
        searchitems.SearchItem item = (searchitems.SearchItem) this.data;
        globalsearch.SearchSession session = (globalsearch.SearchSession) this.extra;
        int i = globalsearch.GlobalSearchPage.DEFAULT_TAB;
        AppCompatActivity baseFragmentActivity = page.activity;
        LogActionLauncher logActionLauncher = new LogActionLauncher(baseFragmentActivity);
        logActionLauncher.setItemId(item.getId());
        logActionLauncher.query = session.query;
        ScreenSource screenSource = ScreenSource.GLOBAL_SEARCH;
        logActionLauncher.screenSource = screenSource;
        logActionLauncher.checked = z;
        logActionLauncher.launch();
    }

    /**
     * The like count lives as an Integer in the data view's tag, which must already hold one.
     * Checking adds one and schedules a like job for the review's activity id; unchecking
     * subtracts one and schedules an unlike job.
     */
    @Override
    public void onSuccess() {
        switch (this.kind) {
            default: {
                CheckBox checkBox = (CheckBox) this.target;
                View view = (View) this.data;
                Review review = (Review) this.extra;
                int i = reviews.ReviewNavigationFragment.REQUEST_CODE;
                checkBox.isChecked();
                if (checkBox.isChecked()) {
                    // Example: a tag of 4 with the box checked becomes 5 and the label reads "5";
                    // unchecked, it would become 3.
                    view.setTag(Integer.valueOf(((Integer)view.getTag()).intValue() + 1));
                    ActivityLikeWorker.schedule(review.getActivityId());
                } else {
                    view.setTag(Integer.valueOf(((Integer)view.getTag()).intValue() - 1));
                    ActivityUnlikeWorker.schedule(review.getActivityId(), null);
                }
                checkBox.setText(String.format(CoreApplication.locale, "%d", view.getTag()));
                break;
            }
            // Follows the same rule as the default branch, but the button comes from a review view
            // holder and the id from a backend review.
            case 2: {
                ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder holder = (ReviewsByTasteActivity.ReviewsAdapter.ReviewViewHolder) this.target;
                View view = (View) this.data;
                ReviewBackend review = (ReviewBackend) this.extra;
                if (holder.likeButton.isChecked()) {
                    view.setTag(Integer.valueOf(((Integer)view.getTag()).intValue() + 1));
                    ActivityLikeWorker.schedule(review.activity.id);
                } else {
                    view.setTag(Integer.valueOf(((Integer) view.getTag()).intValue() - 1));
                    ActivityUnlikeWorker.schedule(review.activity.id, null);
                }
                holder.likeButton.setText(String.format(CoreApplication.locale, "%d", view.getTag()));
                break;
            }
        }
    }
}
