package colors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resolves colours, colour lists and drawables of the current theme (ContextCompat underneath).
 * Callers reach it through the nested resolvers; lock is the shared lock they read first.
 */
public final class ThemeColors {
    public static final Object lock = new Object();

    private ThemeColors() {
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /** Colours by resource id. */
    public static final class ColorResolver {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public static int resolve(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        public static int getAttributeColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /** Colours by resource id (the compat entry point). */
    public static final class Compat {
        public static int resolve(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /** Colours used to tint with the theme. */
    public static final class ThemeColorResolver {
        public static int getColor(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }
    }

    /** Drawables by resource id. */
    public static final class DrawableResolver {
        public static Drawable getDrawable(Context context, int drawableRes) {
            return ContextCompat.getDrawable(context, drawableRes);
        }
    }
}
