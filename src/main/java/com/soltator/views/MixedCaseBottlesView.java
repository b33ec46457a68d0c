/*
 * Lays out the bottle pictures of a mixed case as rows of equally wide image views, and rebuilds
 * every row on each setBottles call. The one-argument form picks the case size from the list
 * length and hands it to the two-argument form. That form loads each URI through Picasso and shows
 * the placeholder wherever the list is short, null or holds null.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The bottles of a mixed case side by side, in one row for a case of six and two rows for a case
 * of twelve; a bottle without a picture shows the bottle placeholder.
 */
public class MixedCaseBottlesView extends LinearLayout {
    /** How many bottles the case holds. */
    public enum BottleQuantity {
        SIX(6, 1),
        TWELVE(12, 2);

        public final int bottles;
        public final int rows;

        BottleQuantity(int bottles, int rows) {
            this.bottles = bottles;
            this.rows = rows;
        }
    }

    public MixedCaseBottlesView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBottles(List<Uri> bottles) {
        // More than six entries means two rows. A null or short list still yields six
        // placeholders.
        setBottles(bottles, bottles != null && bottles.size() > 6 ? BottleQuantity.TWELVE : BottleQuantity.SIX);
    }

    public void setBottles(List<Uri> bottles, BottleQuantity quantity) {
        // Drops the rows of any earlier call so that they don't pile up.
        removeAllViews();
        // Both sizes give six per row, because 6 / 1 and 12 / 2 are both 6.
        int perRow = quantity.bottles / quantity.rows;
        for (int row = 0; row < quantity.rows; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            line.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < perRow; i++) {
                // The position in the list. The second row starts at 6, so row 1, i 2 reads entry
                // 8. Entries past the case size are never shown.
                int index = row * perRow + i;
                ImageView bottle = new ImageView(getContext());
                bottle.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Zero width with weight 1 splits the row evenly between the bottles, and the
                // height is 96dp converted to pixels.
                line.addView(bottle, new LayoutParams(0, (int) (96 * getResources().getDisplayMetrics().density), 1f));
                Uri uri = bottles != null && index < bottles.size() ? bottles.get(index) : null;
                if (uri != null) {
                    Picasso.get().load(uri).placeholder(R.drawable.bottle_placeholder).into(bottle);
                } else {
                    bottle.setImageResource(R.drawable.bottle_placeholder);
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
