package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;

import java.io.Serializable;
import java.util.Locale;

import soltator.web.app.R;

/**
 * View helpers shared by the screens: dp conversion, the action-bar title font, country flags,
 * food icons and opening an image full screen.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** dp to pixels for the context's display density. */
    public static float dipToPixel(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static float dipToPixelNew(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the app's title font on the activity's support action bar title. */
    public static void setActionBarTypeface(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        CharSequence title = actionBar.getTitle() != null ? actionBar.getTitle() : activity.getTitle();
        if (title != null) {
            actionBar.setTitle(withTitleFont(activity, title));
        }
    }

    /** Sets the app's title font on the given toolbar's title. */
    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        if (toolbar == null) {
            setActionBarTypeface(activity);
            return;
        }
        CharSequence title = toolbar.getTitle() != null ? toolbar.getTitle() : activity.getTitle();
        if (title != null) {
            toolbar.setTitle(withTitleFont(activity, title));
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                Typeface typeface = titleTypeface(activity);
                if (typeface != null) {
                    ((TextView) child).setTypeface(typeface);
                }
            }
        }
    }

    private static Typeface titleTypeface(Context context) {
        try {
            return ResourcesCompat.getFont(context, R.font.graphik_medium);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static CharSequence withTitleFont(Context context, CharSequence title) {
        Typeface typeface = titleTypeface(context);
        if (typeface == null) {
            return title;
        }
        SpannableString span = new SpannableString(title);
        span.setSpan(new FontSpan(typeface), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The flag of a country (ISO 3166 alpha-2 code, any case): a drawable resource named
     * "flag_<code>" when the app has one, else the flag emoji drawn as text. Null for no code.
     */
    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        if (countryCode == null || countryCode.length() != 2) {
            return null;
        }
        String code = countryCode.toLowerCase(Locale.US);
        int id = context.getResources().getIdentifier("flag_" + code, "drawable", context.getPackageName());
        if (id != 0) {
            return ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
        }
        String upper = code.toUpperCase(Locale.US);
        int first = Character.codePointAt(upper, 0) - 'A' + 0x1F1E6;
        int second = Character.codePointAt(upper, 1) - 'A' + 0x1F1E6;
        String emoji = new String(Character.toChars(first)) + new String(Character.toChars(second));
        return new TextDrawable(emoji, dipToPixel(context, 16));
    }

    /** Icon of a food (medium size): a drawable named "food_<id>" when present, else the generic one. */
    public static int getFoodDrawableMedium(Long foodId) {
        return foodDrawable(foodId);
    }

    /** Icon of a food for 20 dp rows: as getFoodDrawableMedium. */
    public static Integer getFoodDrawableVector20(long foodId) {
        return foodDrawable(foodId);
    }

    private static int foodDrawable(Long foodId) {
        Context context = com.soltator.CoreApplication.instance;
        if (context != null && foodId != null) {
            int id = context.getResources().getIdentifier("food_" + foodId, "drawable", context.getPackageName());
            if (id != 0) {
                return id;
            }
        }
        return R.drawable.ic_category_fill_20;
    }

    /**
     * Opens ShowImageActivity on the image at imageUrl, with the image view as shared element
     * ("EXTRA_IMAGE") and the screen's arguments under "args".
     */
    public static void startShowImageActivity(Activity activity, String imageUrl, View imageView, Object args) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.soltator.activities.ShowImageActivity");
        intent.putExtra("image_url", imageUrl);
        if (args instanceof Parcelable) {
            intent.putExtra("args", (Parcelable) args);
        } else if (args instanceof Serializable) {
            intent.putExtra("args", (Serializable) args);
        }
        if (imageView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "EXTRA_IMAGE");
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /** Draws the text it covers in one typeface. */
    static final class FontSpan extends android.text.style.MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(android.text.TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(android.text.TextPaint paint) {
            paint.setTypeface(typeface);
        }
    }

    /** A drawable showing a short text (a flag emoji) at a given size. */
    static final class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextDrawable(String text, float textSize) {
            this.text = text;
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = bounds.top + (bounds.height() - (metrics.descent - metrics.ascent)) / 2f - metrics.ascent;
            canvas.drawText(text, bounds.left, baseline, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) Math.ceil(paint.measureText(text));
        }

        @Override
        public int getIntrinsicHeight() {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            return (int) Math.ceil(metrics.descent - metrics.ascent);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
