package reviews;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.runtime.TaskRunnable;

/**
 * Refreshes the community reviews of a wine page: on a background thread the wine's helpful and
 * latest reviews (of the vintage's year) are fetched and cached, with their authors' pictures
 * (TaskRunnable kind 2); then, back on the UI thread (BinaryDispatchRunnable 6 marks it
 * dispatched, ActionRunnable 12 calls start() again), the listener is told to show the cached
 * reviews.
 */
public class ReviewsTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public interface Listener {
        /** The wine's reviews are cached (or could not be fetched: the cache is as before). */
        void onReviewsRefreshed(ReviewsTask task);
    }

    /** The wine whose reviews are loaded. */
    public static final class WineRef {
        public final long id;

        public WineRef(long id) {
            this.id = id;
        }
    }

    public final Activity activity;
    public final WineRef wine;
    public final Vintage vintage;
    public final Listener listener;
    /** The reviews were fetched and handed back to the UI thread. */
    public volatile boolean dispatched;

    public ReviewsTask(Activity activity, long wineId, Vintage vintage, Listener listener) {
        this.activity = activity;
        this.wine = new WineRef(wineId);
        this.vintage = vintage;
        this.listener = listener;
    }

    /** First call: fetches in the background. After the fetch: tells the listener. */
    public void start() {
        if (!dispatched) {
            ReviewsLoader.ReviewsSnapshot snapshot = new ReviewsLoader.ReviewsSnapshot(new Handler(Looper.getMainLooper()), null);
            EXECUTOR.execute(new TaskRunnable(this, vintage, snapshot, 2));
            return;
        }
        if (listener != null && !activity.isFinishing()) {
            listener.onReviewsRefreshed(this);
        }
    }
}
