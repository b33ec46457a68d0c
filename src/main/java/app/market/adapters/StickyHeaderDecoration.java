/*
 * Draws a pinned region header over the top of a region list. For each visible child whose item
 * kind matches type 1 or 2 and whose top is at or above the list's top, it binds one reused header
 * holder to that item or its parent and paints it onto the canvas. The list's adapter must be a
 * RegionListAdapter.
 */
package app.market.adapters;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import types.RegionTypes;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public RegionListAdapter.RegionHeaderViewHolder headerHolder;

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (headerHolder == null) {
            // Inflated once and reused for every draw.
            headerHolder = new RegionListAdapter.RegionHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                // Stops the whole pass, not just this child, when a child has no adapter position.
                return;
            }

            RegionListAdapter.RegionItem item = ((RegionListAdapter) parent.getAdapter()).getItem(position);

            if (RegionTypes.matches(1, item.kind) || RegionTypes.matches(2, item.kind)) {
                if (item.sortOrder > 0 && view.getTop() <= 0 && !RegionTypes.matches(2, item.kind)) {
                    RegionListAdapter.bindHeader(parent.getContext(), item, headerHolder.regionsIn, headerHolder.count);
                    drawHeader(c, view, headerHolder.itemView, parent);
                } else if (item.parent != null && item.parent.sortOrder > 0 && view.getTop() <= 0) {
                    RegionListAdapter.bindHeader(parent.getContext(), item.parent, headerHolder.regionsIn, headerHolder.count);
                    drawHeader(c, view, headerHolder.itemView, parent);
                }
            }
        }
    }

    public final void drawHeader(Canvas c, View childView, View header, View parent) {
        c.save();
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        int headerHeight = header.getMeasuredHeight();
        header.layout(0, 0, parent.getWidth(), headerHeight);
        // With the callers' child top at or below 0 this is always 0; for example, top -30 and
        // height 48 give max(0, -78).
        int translateY = Math.max(0, childView.getTop() - headerHeight);
        c.translate(0, translateY);
        header.draw(c);
        c.restore();
    }
}
