/*
 * Debounced tap handler for a rated row: it forwards the matched rating item and the row's id to
 * the adapter's listener, cast to GrapeBrowserActivity. GrapeBrowserAdapter installs it only when
 * the rating's count is above zero.
 */
package app.market.adapters;

import android.view.View;

import app.core.DebouncedClickListener;
import market.clicks.WineStyleInfo;

import com.soltator.marketsection.activities.GrapeBrowserActivity;

public class GrapeRatingClickListener extends DebouncedClickListener {

    public final GrapeBrowserAdapter adapter;
    public final WineStyleInfo ratingItem;
    public final long grapeId;

    public GrapeRatingClickListener(GrapeBrowserAdapter adapter, WineStyleInfo ratingItem, long grapeId) {
        this.adapter = adapter;
        this.ratingItem = ratingItem;
        this.grapeId = grapeId;
    }

    @Override
    public void onDebouncedClick(View v) {
        ((GrapeBrowserActivity) adapter.listener).onItemSelected(ratingItem, grapeId);
    }
}
