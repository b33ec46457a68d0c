package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * Colours and icons of ratings: a rating's tint (higher ratings warmer) and the rate button's
 * gradient icon.
 */
public final class ReviewViewHelper {
    private ReviewViewHelper() {
    }

    /** The colour of a rating: ruby from 4, golden from 3, cork from 2, barrel below. */
    public static int getColorForRating(float rating) {
        int colorRes;
        if (rating >= 4.0f) {
            colorRes = R.color.ruby;
        } else if (rating >= 3.0f) {
            colorRes = R.color.golden;
        } else if (rating >= 2.0f) {
            colorRes = R.color.cork;
        } else {
            colorRes = R.color.barrel;
        }
        return ContextCompat.getColor(CoreApplication.instance, colorRes);
    }

    public static ColorStateList getIconTintForRating(float rating) {
        return ColorStateList.valueOf(getColorForRating(rating));
    }

    public static ColorStateList getIconTintForRating(Float rating) {
        return getIconTintForRating(rating == null ? 0f : rating.floatValue());
    }

    /** A round icon with the rating colours as a gradient, for "rate this wine". */
    public static Drawable getGradientDecimalIcon(Context context) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{
                ContextCompat.getColor(context, R.color.barrel),
                ContextCompat.getColor(context, R.color.golden),
                ContextCompat.getColor(context, R.color.ruby)});
        drawable.setShape(GradientDrawable.OVAL);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        drawable.setSize(size, size);
        return drawable;
    }
}
