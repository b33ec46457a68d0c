package app.adventure.binder;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util2.ScreenSource;
import merchandizing.ClickTracker;
import sections.BinderHost;

/**
 * Base of the wine adventure binders that show wine cards: besides the chapter items it keeps the
 * card's position, how taps on wines are tracked, the best review loaded per vintage (and the
 * vintages whose review could not be loaded) and the user's chosen wines (local ids).
 */
public abstract class BaseVintageBinder extends BaseBinder {
    public final ClickTracker clickTracker;
    /** The fragment manager the cards open their dialogs with. */
    public final FragmentManager dispatcher;
    public int cardPosition;
    public final Map<Long, ReviewBackend> reviews = new HashMap<>();
    public final Set<Long> failedReviewIds = new HashSet<>();
    public final Set<Long> localIds = new HashSet<>();

    public BaseVintageBinder(BinderHost host, Context context, FragmentManager fragmentManager, ScreenSource source,
                             ClickTracker clickTracker) {
        super(host, context, fragmentManager, source);
        this.clickTracker = clickTracker;
        this.dispatcher = fragmentManager;
    }

    public synchronized void setReview(long vintageId, ReviewBackend review) {
        reviews.put(vintageId, review);
        failedReviewIds.remove(vintageId);
    }

    public synchronized void markReviewFailed(long vintageId) {
        failedReviewIds.add(vintageId);
    }

    /** Shows the cards again with what has been loaded (call on the main thread). */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
