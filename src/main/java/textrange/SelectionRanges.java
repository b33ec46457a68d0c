package textrange;

/**
 * Helpers for a text selection packed into one long: the start index in the high 32 bits and the
 * end index in the low 32 bits (the end may lie before the start).
 */
public final class SelectionRanges {
    private SelectionRanges() {
    }

    public static int min(long range) {
        return Math.min((int) (range >> 32), (int) range);
    }

    public static int max(long range) {
        return Math.max((int) (range >> 32), (int) range);
    }
}
