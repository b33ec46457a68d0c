/*
 * Adapts whichever callback form is passed into one Source, so the drawing code asks a single
 * interface for starts, titles, icons, offsets and colours. getItemOffsets reserves headerHeight
 * pixels above each start row, and onDrawOver paints into that gap a header built by buildHeader
 * for each visible start row, plus a pinned one when sticky is set.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Draws a header above each list row that starts a section (a title, optionally an icon, in the
 * section's colours), in a header layout when one is given. With sticky, the header of the
 * section at the top stays pinned until the next one pushes it away. The callers describe the
 * sections through one of the callback interfaces.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /** Sections by start rows, titles, left offsets and colours. */
    public interface SectionCallbacks {
        boolean isSectionStart(int position);

        SpannableString getSectionTitle(int position);

        /**
         * Added in pixels to the header's 16 dp left padding, so a section can indent its header.
         */
        int getSectionOffset(int position);

        /**
         * May return null; the header then keeps its default background and text colour.
         */
        ColorSet getSectionColorSet(int position);
    }

    /** The same, named as headers. */
    public interface Callbacks {
        boolean isHeader(int position);

        SpannableString getHeaderText(int position);

        int getHeaderPadding(int position);

        ColorSet getHeaderColorSet(int position);
    }

    /** What the decoration draws, whichever callbacks the caller gave. */
    protected interface Source {
        boolean isStart(int position);

        CharSequence title(int position);

        int icon(int position);

        int offset(int position);

        ColorSet colors(int position);
    }

    /**
     * In pixels: both the gap reserved above each start row and the exact height each header is
     * measured and laid out to.
     */
    public final int headerHeight;
    public final boolean sticky;
    public final int headerLayoutId;
    private final Source source;

    public SectionHeaderDecoration(int headerHeight, boolean sticky, final SectionCallbacks callbacks) {
        // The two public callback forms carry no icons, so icon returns 0, and they use no header
        // layout.
        this(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return callbacks.isSectionStart(p); }
            public CharSequence title(int p) { return callbacks.getSectionTitle(p); }
            public int icon(int p) { return 0; }
            public int offset(int p) { return callbacks.getSectionOffset(p); }
            public ColorSet colors(int p) { return callbacks.getSectionColorSet(p); }
        }, 0);
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, final Callbacks callbacks) {
        this(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return callbacks.isHeader(p); }
            public CharSequence title(int p) { return callbacks.getHeaderText(p); }
            public int icon(int p) { return 0; }
            public int offset(int p) { return callbacks.getHeaderPadding(p); }
            public ColorSet colors(int p) { return callbacks.getHeaderColorSet(p); }
        }, 0);
    }

    /** Sections with icons (the taste search list), drawn in the given header layout. */
    public SectionHeaderDecoration(int headerHeight, boolean sticky, final kp.SectionHeaderDecoration.SectionCallback callback,
                                   int headerLayoutId) {
        // Fixed answers: offset 0 and null colours, so these headers keep the layout's own colours
        // and only get the title and icon.
        this(headerHeight, sticky, new Source() {
            public boolean isStart(int p) { return callback.isSectionHeader(p); }
            public CharSequence title(int p) { return callback.getSectionHeader(p); }
            public int icon(int p) { return callback.getSectionIcon(p); }
            public int offset(int p) { return 0; }
            public ColorSet colors(int p) { return null; }
        }, headerLayoutId);
    }

    protected SectionHeaderDecoration(int headerHeight, boolean sticky, Source source, int headerLayoutId) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.source = source;
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes for a view without a current adapter position, such as one being
        // removed; it gets no gap, and the source is never asked about -1.
        if (position != RecyclerView.NO_POSITION && source.isStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Bottom edge of the last header drawn in this pass; a header ending at or above it is
        // skipped.
        int drawnBottom = Integer.MIN_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // With sticky, the first child always gets a header even mid-section, titled from
            // source.title of that row, so the callbacks must answer for any row, not only starts.
            boolean pinned = sticky && i == 0;
            if (!pinned && !source.isStart(position)) {
                continue;
            }
            int top = child.getTop() - headerHeight;
            if (pinned) {
                // Clamped so the pinned header stays at the top while its section scrolls past,
                // e.g. child top 10 with height 40 gives -30, drawn at 0.
                top = Math.max(0, top);
                // The next section's header pushes the pinned one up.
                if (i + 1 < parent.getChildCount()) {
                    View next = parent.getChildAt(i + 1);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && source.isStart(nextPosition)) {
                        // The next header is drawn at next.getTop() - headerHeight, so the pinned
                        // one must end there: with height 40 and next top 60, top becomes min(0,
                        // -20) = -20 and the two headers meet at 20.
                        top = Math.min(top, next.getTop() - 2 * headerHeight);
                    }
                }
            }
            if (top + headerHeight <= drawnBottom) {
                continue;
            }
            View header = buildHeader(parent, position);
            // The header is laid out at 0,0, so the canvas is shifted to top and restored
            // afterwards to leave later headers and drawing unshifted.
            canvas.save();
            canvas.translate(0, top);
            header.draw(canvas);
            canvas.restore();
            drawnBottom = top + headerHeight;
        }
    }

    /** The header view of the section of a row, measured and laid out to the header's size. */
    private View buildHeader(RecyclerView parent, int position) {
        Context context = parent.getContext();
        View header;
        TextView title;
        // With a layout, the first TextView found in it depth-first takes the title and icon; if
        // it has none, only colours and padding apply.
        if (headerLayoutId != 0) {
            header = LayoutInflater.from(context).inflate(headerLayoutId, parent, false);
            title = findText(header);
        } else {
            title = new TextView(context);
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            header = title;
        }
        ColorSet colors = source.colors(position);
        if (colors != null) {
            header.setBackgroundColor(ContextCompat.getColor(context, colors.backdrop));
        }
        if (title != null) {
            title.setText(source.title(position));
            if (colors != null) {
                title.setTextColor(ContextCompat.getColor(context, colors.bold));
            }
            int icon = source.icon(position);
            if (icon != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, icon);
                title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                title.setCompoundDrawablePadding(Math.round(8 * context.getResources().getDisplayMetrics().density));
            }
        }
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        // Left gets 16 dp plus the section offset in pixels, e.g. density 3 and offset 24 give 72
        // px left and 48 px right; top and bottom keep the view's own padding.
        header.setPadding(padding + source.offset(position), header.getPaddingTop(), padding, header.getPaddingBottom());
        // The header never joins the view tree, so without this measure and layout it would have
        // zero size and draw nothing.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        header.layout(0, 0, parent.getWidth(), headerHeight);
        return header;
    }

    /**
     * Pre-order search returning the view itself when it is a TextView, which includes subclasses
     * such as Button, or null when the tree has none.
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
