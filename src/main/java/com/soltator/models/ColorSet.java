/*
 * Groups six Android color resource ids for one shade family and offers a fixed set of palettes as
 * shared constants built from the app's color resources. Each constant goes through the single
 * constructor in the order base, bright, light, light_70, backdrop, bold. The fields are public
 * and assignable, so changing a field on a shared constant changes it for every caller that reads
 * that constant.
 */
package com.soltator.models;

import com.soltator.android.R;

public class ColorSet {
    public static final ColorSet RUBY = new ColorSet(R.color.ruby, R.color.ruby_bright, R.color.ruby_light, R.color.ruby_light_70, R.color.ruby_backdrop, R.color.ruby_bold);
    public static final ColorSet GOLDEN = new ColorSet(R.color.golden, R.color.golden_bright, R.color.golden_light, R.color.golden_light_70, R.color.golden_backdrop, R.color.golden_bold);
    public static final ColorSet CASETTA = new ColorSet(R.color.casetta, R.color.casetta_bright, R.color.casetta_light, R.color.casetta_light_70, R.color.casetta_backdrop, R.color.casetta_bold);
    public static final ColorSet GRAPEVINE = new ColorSet(R.color.grapevine, R.color.grapevine_bright, R.color.grapevine_light, R.color.grapevine_light_70, R.color.grapevine_backdrop, R.color.grapevine_bold);
    public static final ColorSet CASH = new ColorSet(R.color.cash, R.color.cash_bright, R.color.cash_light, R.color.cash_light_70, R.color.cash_backdrop, R.color.cash_bold);
    public static final ColorSet CORK = new ColorSet(R.color.cork, R.color.cork_bright, R.color.cork_light, R.color.cork_light_70, R.color.cork_backdrop, R.color.cork_bold);
    public static final ColorSet BARREL = new ColorSet(R.color.barrel, R.color.barrel_bright, R.color.barrel_light, R.color.barrel_light_70, R.color.barrel_backdrop, R.color.barrel_bold);
    /**
     * Every shade points at the platform transparent color, so a view colored from this set draws
     * nothing, whichever shade it uses.
     */
    public static final ColorSet TRANSPARENT = new ColorSet(android.R.color.transparent, android.R.color.transparent, android.R.color.transparent,
            android.R.color.transparent, android.R.color.transparent, android.R.color.transparent);

    /**
     * The fields hold resource ids, not ARGB values, so they must be resolved through the Android
     * resources before drawing.
     */
    public int base;
    public int bright;
    public int light;
    public int light_70;
    public int backdrop;
    public int bold;

    /**
     * All six parameters are plain ints, so swapping two arguments still compiles and only shows
     * up as wrong colors on screen.
     */
    public ColorSet(int base, int bright, int light, int light_70, int backdrop, int bold) {
        this.base = base;
        this.bright = bright;
        this.light = light;
        this.light_70 = light_70;
        this.backdrop = backdrop;
        this.bold = bold;
    }
}
