package types;

/**
 * Helpers for enum values kept as ints (the constant's ordinal plus one, as the shrinker stores
 * them): equality, the ordinal (used as a RecyclerView view type) and the value itself.
 */
public final class RegionTypes {
    private RegionTypes() {
    }

    /** Whether the int-kept value equals the given constant. */
    public static boolean matches(int constant, int value) {
        return constant == value;
    }

    public static boolean isType(int constant, int value) {
        return constant == value;
    }

    /** The constant's ordinal, e.g. 1 -> 0. */
    public static int getViewType(int value) {
        return value - 1;
    }

    /** The value for a switch over the constants. */
    public static int typeOf(int value) {
        return value;
    }
}
