/*
 * Holds integer constants with no behaviour; cork_pop, glass_breaking and tc_data carry the same
 * values as in the checkout package.
 */
package com.soltator.android.camera;

public final class R$raw {
    public static final int cork_pop = 2131820544;
    public static final int glass_breaking = 2131820548;
    public static final int mybeep = 2131820549;
    public static final int mybeep_hi = 2131820550;
    public static final int tc_data = 2131820552;

    private R$raw() {
    }
}
