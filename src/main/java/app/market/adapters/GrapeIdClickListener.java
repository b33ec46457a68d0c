/*
 * Debounced tap handler for a row without a user rating: it passes a null rating item and the
 * row's id to the activity behind the adapter's listener, which must be a GrapeBrowserActivity.
 */
package app.market.adapters;

import android.view.View;

import app.core.DebouncedClickListener;

import com.soltator.marketsection.activities.GrapeBrowserActivity;

public class GrapeIdClickListener extends DebouncedClickListener {

    public final GrapeBrowserAdapter adapter;
    public final long grapeId;

    public GrapeIdClickListener(GrapeBrowserAdapter adapter, long grapeId) {
        this.adapter = adapter;
        this.grapeId = grapeId;
    }

    @Override
    public void onDebouncedClick(View v) {
        ((GrapeBrowserActivity) adapter.listener).onItemSelected(null, grapeId);
    }
}
