package com.soltator.views.databinding;

import android.view.View;

/**
 * The divider line included in a layout.
 */
public final class DividerBinding {
    public final View root;

    public DividerBinding(View root) {
        this.root = root;
    }
}
