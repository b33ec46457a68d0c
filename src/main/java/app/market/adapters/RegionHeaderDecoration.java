/*
 * Draws a floating region header over the top of the list, taking its text from the first visible
 * row whose kind matches, and fades it in as that row nears the top. The header layout is inflated
 * once on the first draw and reused. Each frame measures it to the list width, renders it into a
 * bitmap and draws that bitmap with an alpha-adjusted paint.
 */
package app.market.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.regions.RegionTypes;

import com.soltator.marketsection.R;

public class RegionHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Set together with headerView on the first draw and never replaced afterwards.
     */
    public TextView headerText;
    public View headerView;
    /**
     * Reused on every frame only to carry the fade alpha.
     */
    public Paint paint;

    public RegionHeaderDecoration() {
        this.paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_region, parent, false);
            headerText = (TextView) headerView.findViewById(android.R.id.text1);
        }

        // Find the first visible region item
        for (int i = 0; i < parent.getChildCount(); i++) {
            View firstView = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(firstView);
            // A child without an adapter position, such as one being removed, ends the scan for
            // this frame.
            if (pos == -1) return;
            // Build the text for the adapter item
            RegionListAdapter adapter = (RegionListAdapter) parent.getAdapter();
            RegionListAdapter.RegionItem item = adapter.getItem(pos);
            // The header shows the parent region's name, so matching rows need a non-null parent.
            if (RegionTypes.matches(3, item.kind)) {
                headerText.setText(item.parent.region.name);
                // At a top of 150 or more, the row is far enough down that no header is drawn.
                if (firstView.getTop() >= 150) {
                    // Region header is not at the very top - do nothing
                    return;
                }

                float alpha;
                // Example: a top of 100 gives (150 - 100) / 100 = 0.5, drawn at paint alpha 127. A
                // top of 50 or less, even a negative one, gives full opacity.
                if (firstView.getTop() > 50 && firstView.getTop() <= 150) {
                    // Fade the header in while the item scrolls towards the top
                    alpha = (float) (150 - firstView.getTop()) / 100;
                } else {
                    alpha = 1;
                }

                View v = headerView;

                // save and restore bracket the translate below, so later drawing on this canvas is
                // not shifted.
                c.save();

                int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                v.measure(widthSpec, heightSpec);

                int measuredHeight = v.getMeasuredHeight();

                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas headerCanvas = new Canvas(b);

                int top = 0;
                int left = 0;
                int right = parent.getWidth();

                int bottom = measuredHeight;

                v.layout(left, top, right, bottom);

                // Push the header up so it ends where the item begins
                c.translate(0, (float) Math.max(0, firstView.getTop() - measuredHeight));

                v.draw(headerCanvas);
                paint.setAlpha((int) (255 * alpha));
                c.drawBitmap(b, 0, 0, paint);

                c.restore();

                // Only the first matching row draws a header.
                break;
            }
        }
    }
}
