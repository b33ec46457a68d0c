package com.google.android.material.datepicker;

import android.view.View;

/**
 * View binding of layout product_showcase (the intro pager, ProductShowcaseActivity), under the
 * name the shrunk build gave it. a/e: root, b: bottom bar, c: page indicator, d: progress overlay,
 * f: "I have an account", g: "try us out", h: the pager.
 */
public final class b_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;

    public b_2(View root, View bottomLayout, View indicator, View progressBar, View rootLayout, View iHaveAnAccount,
               View tryUsOut, View pager) {
        this.a = root;
        this.b = bottomLayout;
        this.c = indicator;
        this.d = progressBar;
        this.e = rootLayout;
        this.f = iHaveAnAccount;
        this.g = tryUsOut;
        this.h = pager;
    }
}
