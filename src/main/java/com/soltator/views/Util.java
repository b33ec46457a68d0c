package com.soltator.views;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small view helpers.
 */
public final class Util {
    private Util() {
    }

    /** dp to whole pixels for the context's display, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
