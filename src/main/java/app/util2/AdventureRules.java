package app.util2;

/**
 * A grid of rated wines: how many fit in a row, and the grid's span count, chosen so that the
 * items of an incomplete last row can share the row's full width evenly (the least common
 * multiple of 1..itemsPerRow; 3 per row gives 6 spans).
 */
public class AdventureRules {
    public final int itemsPerRow;
    public final int totalSpans;
    /** The GridLayoutManager span count (the same as totalSpans). */
    public final int spanCount;

    public AdventureRules(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
        int spans = 1;
        for (int i = 2; i <= itemsPerRow; i++) {
            spans = spans * i / gcd(spans, i);
        }
        this.totalSpans = spans;
        this.spanCount = spans;
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }
}
