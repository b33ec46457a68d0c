/*
 * Opens the detail screen for a tapped style card: on a debounced click it looks up the row's
 * WineStyleInfo through the adapter and starts the stored intent with that style's id.
 */
package app.market.adapters;

import android.content.Intent;
import android.view.View;

import app.core.DebouncedClickListener;
import market.clicks.WineStyleInfo;

public class CardClickListener extends DebouncedClickListener {
    public final DiffItemList adapter;
    public final DiffItemList.ItemViewHolder holder;
    public final Intent intent;

    public CardClickListener(DiffItemList adapter, DiffItemList.ItemViewHolder holder, Intent intent) {
        this.adapter = adapter;
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onDebouncedClick(View v) {
        // Nothing happens while the activity is finishing; otherwise the same intent object is
        // reused on every click, and its two extras, both set to styleId, are overwritten each
        // time.
        if (!adapter.activity.isFinishing()) {
            final WineStyleInfo styleInfo = adapter.itemAt(holder.getAdapterPosition());
            intent.putExtra("object_id", styleInfo.styleId);
            intent.putExtra("style_id", styleInfo.styleId);
            adapter.activity.startActivity(intent);
        }
    }
}
