package geometry;

/**
 * Helpers for a point or offset packed into one long: the float bits of x in the high 32 bits and
 * those of y in the low 32 bits.
 */
public final class PointOffset {
    /** The offset (0, 0). */
    public static final long ZERO = pack(0f, 0f);

    private PointOffset() {
    }

    private static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static float getX(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float getY(long offset) {
        return Float.intBitsToFloat((int) offset);
    }

    /** The offset from {@code other} to {@code offset}, per axis. */
    public static long minus(long offset, long other) {
        return pack(getX(offset) - getX(other), getY(offset) - getY(other));
    }

    /** True when both axes are equal (0 and -0 count as equal). */
    public static boolean areEqual(long a, long b) {
        return getX(a) == getX(b) && getY(a) == getY(b);
    }
}
