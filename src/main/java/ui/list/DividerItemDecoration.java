/*
 * RecyclerView decoration that draws one drawable as a full-width horizontal divider above every
 * visible child and reserves matching space in each item's offsets.
 */
package ui.list;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;

    public DividerItemDecoration(Drawable dividerDrawable) {
        divider = dividerDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Every item, including the first, is pushed down by the drawable's intrinsic height; a 2
        // px divider adds 2 px above each item.
        outRect.set(0,0,0,0);
        outRect.top = divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The divider spans the whole RecyclerView width and ignores padding.
        int left = 0;
        int right = parent.getWidth();

        for (int i = 0; i < parent.getChildCount(); i++) {

            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // the divider sits directly above each child
            int top = child.getTop() - params.topMargin;
            // bottom lies above top here, so setBounds receives the smaller y first; a child at y
            // 100 with a 2 px divider gets a rect from y 98 to 100.
            int bottom = top - divider.getIntrinsicHeight();

            divider.setBounds(left, bottom, right, top);
            divider.draw(c);
        }
    }
}
