package reviews;

import android.os.Handler;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads reviews page by page; a snapshot is one loaded page with the handler the next step of
 * the load runs on.
 */
public final class ReviewsLoader {
    private ReviewsLoader() {
    }

    public static final class ReviewsSnapshot {
        public final Handler handler;
        public final List<ReviewBackend> reviews;

        public ReviewsSnapshot(Handler handler, List<ReviewBackend> reviews) {
            this.handler = handler;
            this.reviews = reviews != null ? reviews : new ArrayList<ReviewBackend>();
        }
    }
}
