package sizes;

/**
 * Helpers for a size in whole pixels packed into one long: the width in the high 32 bits and the
 * height in the low 32 bits.
 */
public final class PackedSize {
    private PackedSize() {
    }

    public static int width(long size) {
        return (int) (size >> 32);
    }

    public static int height(long size) {
        return (int) size;
    }
}
