/*
 * Runnable that performs one of two deferred jobs chosen by kind; target, argument and index mean
 * different things for each kind. Kind 0 registers a global layout listener on the review screen's
 * tryAgainText view, built from the holder, a Rect and an index. Any other kind asks a banner band
 * to load its items with a callback that inserts them into the merchandizing adapter at the given
 * position. An IOException from loading is only logged, and the band is left unfilled.
 */
package app.listeners;

import android.graphics.Rect;
import android.util.Log;

import app.market.adapters.ItemInsertCallback;
import app.market.adapters.MerchandizingAdapter;
import app.ui.lists.BaseBannerBand;
import com.soltator.activities.ReviewActivity;

import java.io.IOException;
import java.util.Objects;

public final class LayoutOrUploadTask implements Runnable {
    // Selects which of the two actions run() performs.
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int index;

    public LayoutOrUploadTask(Object target, Object argument, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReviewActivity.ReviewLayoutListenerHolder reviewLayoutListenerHolder = (ReviewActivity.ReviewLayoutListenerHolder) this.target;
                Rect rect = (Rect) this.argument;
                int layoutIndex = this.index;
                ReviewActivity reviewActivity = reviewLayoutListenerHolder.reviewActivity;
                // A new listener is added on every run, so running this task twice registers two
                // listeners.
                reviewActivity.tryAgainText.getViewTreeObserver().addOnGlobalLayoutListener(new ReviewLayoutListener(reviewLayoutListenerHolder, rect, layoutIndex));
                return;
            default:
                MerchandizingAdapter merchandizingAdapter = (MerchandizingAdapter) this.target;
                BaseBannerBand baseBannerBand = (BaseBannerBand) this.argument;
                int position = this.index;
                int defaultIndex = MerchandizingAdapter.DEFAULT_INDEX;
                Objects.requireNonNull(merchandizingAdapter);
                try {
                    // The position tells the insert callback where in the adapter the loaded items
                    // belong.
                    baseBannerBand.loadItems(new ItemInsertCallback(merchandizingAdapter, position, baseBannerBand));
                    return;
                } catch (IOException e) {
                    Log.e("t", "IOException", e);
                    return;
                }
        }
    }
}
