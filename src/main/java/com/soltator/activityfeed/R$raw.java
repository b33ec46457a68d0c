/*
 * Integer IDs for raw resource files, opened as byte streams through Resources.openRawResource.
 */
package com.soltator.activityfeed;

public final class R$raw {
    public static final int cork_pop = 0x7f110000;
    public static final int glass_breaking = 0x7f110004;
    public static final int mybeep = 0x7f110005;
    public static final int mybeep_hi = 0x7f110006;
    public static final int tc_data = 0x7f110008;

    private R$raw() {
    }
}
