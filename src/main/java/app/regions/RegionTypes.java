package app.regions;

/**
 * Row kinds of the region lists: 0 country header, 1 region with subregions, 2 region,
 * 3 subregion (a region row under a parent). Also compares such int codes.
 */
public final class RegionTypes {
    public static final int COUNTRY = 0;
    public static final int REGION_WITH_SUBREGIONS = 1;
    public static final int REGION = 2;
    public static final int SUBREGION = 3;

    private RegionTypes() {
    }

    /** True when the code equals the expected one. */
    public static boolean matches(int expected, int code) {
        return expected == code;
    }

    /** The layout type of a row kind: 1 for a region with subregions, 2 for a (sub)region, 0 else. */
    public static int typeOf(int kind) {
        switch (kind) {
            case REGION_WITH_SUBREGIONS:
                return 1;
            case REGION:
            case SUBREGION:
                return 2;
            default:
                return 0;
        }
    }
}
