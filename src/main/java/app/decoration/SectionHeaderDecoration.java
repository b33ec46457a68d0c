/*
 * Reserves room above each row that starts a section and paints that row's header over the list
 * after the rows are drawn. getItemOffsets pushes such a row down by headerHeight, and onDrawOver
 * walks the visible children from top to bottom and draws a header into each gap. With sticky, the
 * first visible child also gets a header pinned at the top, which the next section's header pushes
 * upward. drawHeader either inflates, measures and lays out the callbacks' layout on each draw, or
 * paints a gray band with the text, and pinnedBottom stops one header being painted over another
 * already drawn.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section header above the rows that start a section (the callbacks say which rows do,
 * and the header's text or its own layout). With {@code sticky} the header of the section at the
 * top stays pinned while its rows scroll under it.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Tells the decoration where sections start and what their headers show. */
    public interface Callbacks {
        /**
         * Asked for every bound row, both when offsets are computed and on each draw.
         */
        boolean isHeaderPosition(int position);

        /** The header's layout (its first TextView gets the text), or 0 for a plain text header. */
        int getHeaderLayoutId(int position);

        CharSequence getHeaderText(int position);
    }

    /**
     * Pixel height of both the gap above a section's first row and the header drawn in it; an
     * inflated header is measured to exactly this height.
     */
    public final int headerHeight;
    public final boolean sticky;
    public final Callbacks callbacks;
    /**
     * Its text size is set anew on each draw in onDrawOver, not here.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    public SectionHeaderDecoration(int headerHeight, boolean sticky, Callbacks callbacks) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callbacks = callbacks;
        // Fixed light background and dark text colors, used only by headers drawn without a
        // layout.
        backgroundPaint.setColor(0xFFF7F7F7);
        textPaint.setColor(0xFF1E1E1E);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Views being removed or not yet bound report NO_POSITION and get no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && callbacks.isHeaderPosition(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Text size is 14sp converted with the list's current display metrics, so on a screen
        // scaling sp by 2 it is 28 px.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                parent.getResources().getDisplayMetrics()));
        // Bottom edge of the last header drawn; MIN_VALUE lets the first header always pass the
        // check below.
        int pinnedBottom = Integer.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean startsSection = callbacks.isHeaderPosition(position);
            // With sticky, the first child gets a header even when it does not start a section, so
            // getHeaderText and getHeaderLayoutId must answer for any position.
            if (startsSection || (sticky && i == 0)) {
                // The header fills the gap that getItemOffsets left above the row.
                int top = child.getTop() - headerHeight;
                if (sticky && i == 0) {
                    // The top section's header stays at the top until the next header pushes it.
                    top = Math.max(0, top);
                    View next = i + 1 < parent.getChildCount() ? parent.getChildAt(i + 1) : null;
                    if (next != null) {
                        int nextPosition = parent.getChildAdapterPosition(next);
                        if (nextPosition != RecyclerView.NO_POSITION && callbacks.isHeaderPosition(nextPosition)) {
                            // Pushes the pinned header up so it ends where the next one begins:
                            // with headerHeight 40 and the next row's top at 60, that row's header
                            // spans 20..60, so top becomes min(0, 60 - 80) = -20.
                            top = Math.min(top, next.getTop() - 2 * headerHeight);
                        }
                    }
                }
                // A header whose bottom is not below that of the header just drawn would sit under
                // it, so it is skipped.
                if (top + headerHeight <= pinnedBottom) {
                    continue;
                }
                drawHeader(canvas, parent, position, top);
                pinnedBottom = top + headerHeight;
            }
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, int position, int top) {
        CharSequence text = callbacks.getHeaderText(position);
        int layoutId = callbacks.getHeaderLayoutId(position);
        if (layoutId != 0) {
            // Inflated anew on every draw; since it is not attached to the list, it must be
            // measured and laid out by hand before drawing.
            View header = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // The root itself if it is a TextView, else the first TextView found depth-first; a
            // layout without one is drawn with no text set.
            TextView textView = header instanceof TextView ? (TextView) header : findText(header);
            if (textView != null) {
                textView.setText(text);
            }
            // Width of the list and headerHeight, both EXACTLY, whatever the layout's own sizes
            // say.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            header.layout(0, 0, parent.getWidth(), headerHeight);
            canvas.save();
            // Laid out at 0,0, so the canvas is moved to the header's top; restore undoes the move
            // for the next header.
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
            return;
        }
        canvas.drawRect(0, top, parent.getWidth(), top + headerHeight, backgroundPaint);
        if (!TextUtils.isEmpty(text)) {
            // Centers the text's ascent-to-descent box (ascent is negative): with height 40,
            // ascent -26 and descent 7, the baseline is 29.5 below top and the text spans
            // 3.5..36.5.
            float baseline = top + (headerHeight - textPaint.descent() - textPaint.ascent()) / 2f;
            // The text starts one text size to the right of the list's left padding.
            canvas.drawText(text.toString(), parent.getPaddingLeft() + textPaint.getTextSize(), baseline, textPaint);
        }
    }

    /**
     * Depth-first search in child order, returning the first TextView met, or null when there is
     * none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
