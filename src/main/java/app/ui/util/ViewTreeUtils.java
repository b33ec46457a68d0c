package app.ui.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    /**
     * Redraws every view under root and lays the tree out again, e.g. after returning to a screen
     * whose content changed while it was hidden.
     */
    public static void refresh(View root) {
        if (root == null) {
            return;
        }
        invalidateAll(root);
        root.requestLayout();
    }

    private static void invalidateAll(View view) {
        view.invalidate();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateAll(group.getChildAt(i));
            }
        }
    }
}
