package com.google.android.play.core.assetpacks;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import soltator.web.app.R;

/**
 * The app's view binding of the review screen's row of action chips (layout
 * decimal_review_buttons, included twice: in the page and pinned on top), under the field names
 * the build gave it: a the root, q the chips' container, y its scroll view, d the chip group,
 * c the flavours chip and H1 the mentions chip.
 */
public final class j1_2 {
    public final ConstraintLayout a;
    public final ConstraintLayout q;
    public final HorizontalScrollView y;
    public final ChipGroup d;
    public final Chip c;
    public final Chip H1;

    public j1_2(ConstraintLayout root, ConstraintLayout container, HorizontalScrollView scroll, ChipGroup group,
                Chip flavours, Chip mentions) {
        this.a = root;
        this.q = container;
        this.y = scroll;
        this.d = group;
        this.c = flavours;
        this.H1 = mentions;
    }

    /** Binds the views of an inflated decimal_review_buttons layout. */
    public static j1_2 a(View root) {
        ConstraintLayout container = root.findViewById(R.id.review_buttons_container);
        HorizontalScrollView scroll = root.findViewById(R.id.review_buttons_scroll);
        ChipGroup group = root.findViewById(R.id.review_buttons_group);
        Chip flavours = root.findViewById(R.id.review_button_flavours);
        Chip mentions = root.findViewById(R.id.review_button_mentions);
        if (container == null || scroll == null || group == null || flavours == null || mentions == null) {
            throw new NullPointerException("Missing required view in decimal_review_buttons of "
                    + root.getResources().getResourceName(root.getId()));
        }
        return new j1_2((ConstraintLayout) root, container, scroll, group, flavours, mentions);
    }
}
