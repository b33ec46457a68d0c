/*
 * Holds integer constants with no behaviour; places_keep exists only here, while the other three
 * match the camera package's values.
 */
package com.soltator.checkout;

public final class R$raw {
    public static final int cork_pop = 2131820544;
    public static final int glass_breaking = 2131820548;
    public static final int places_keep = 2131820551;
    public static final int tc_data = 2131820552;

    private R$raw() {
    }
}
