package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A five-star bar that only shows a rating (such as a wine's average), in tenths of a star.
 */
public class IndicatorRatingBar extends AppCompatRatingBar {

    public IndicatorRatingBar(Context context) {
        this(context, null);
    }

    public IndicatorRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.1f);
    }
}
