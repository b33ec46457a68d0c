/*
 * Splits a grid's spans evenly across full rows, and across the leftover items after the last full
 * row.
 */
package app.util2;

import androidx.recyclerview.widget.GridLayoutManager;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int index;
    public final AdventureRules spanConfig;

    public GridSpanSizeLookup(AdventureRules spanConfig, int index) {
        this.spanConfig = spanConfig;
        this.index = index;
    }

    @Override
    public int getSpanSize(int position) {
        int span = spanConfig.itemsPerRow;
        // With 3 per row, 6 total spans and index 7, match is 6, so positions 0-5 take 2 spans
        // each and position 6 onward take all 6.
        int match = (index / span) * span;

        if (position > match - 1) {
            int count = index - match;

            if (count > 0) {
                return spanConfig.totalSpans / count;
            }
        }

        return spanConfig.totalSpans / span;
    }
}
