/*
 * Holds shared Picasso Transformation instances and helpers for loading images. A transformation
 * takes the decoded source bitmap, draws or copies it into a new bitmap, recycles the source and
 * returns the new one; the exception is when the trim transformation hands back the source
 * unchanged. Each key encodes its transformation's parameters, so Picasso caches the results of
 * different settings apart. Sizes given in dp are converted with the system display density when
 * the static fields are initialised. loadBlurredImage issues two blurred requests into the same
 * ImageView when a separate low-resolution URL is given.
 */
package com.soltator.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import soltator.web.app.R;

/**
 * The app's Picasso transformations (round profile pictures, rounded corners, borders, blur),
 * the user-picture placeholder, prefetching and a small bitmap cache.
 */
public final class PicassoHelper {

    /** Screens whose background is drawn blurred. */
    public interface BlurCallback {
    }

    /** Bitmaps the app keeps at hand (quick-compare thumbnails), by key. */
    public static final LruCache lruCache = new LruCache(4 * 1024 * 1024);

    /**
     * Width 0 means no border ring is drawn.
     */
    public static final Transformation profileImageTransformation = new CircleTransformation(0, 0);
    public static final Transformation borderedProfileImageTransformation = new CircleTransformation(dp(2), Color.WHITE);
    public static final Transformation transformationCornerRadiusFive = new RoundedCornersTransformation(dp(5));
    public static final Transformation transformationCornerRadiusFourteen = new RoundedCornersTransformation(dp(14));
    public static final Transformation wineAdventureImageTransformation = new RoundedCornersTransformation(dp(8));
    public static final Transformation whiteBorderTransformation = new BorderTransformation(dp(2), Color.WHITE);
    public static final Transformation wineImageTransformation = new TrimTransparentTransformation();

    private PicassoHelper() {
    }

    private static int dp(int value) {
        // Uses system resources, so it needs no Context and can run in static initialisers. At
        // density 2, dp(5) is 10 pixels.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The round placeholder shown while (or instead of) a user's picture. */
    public static Drawable getUserPlaceholderImage() {
        // Resolved against CoreApplication.instance rather than a caller's context.
        return ContextCompat.getDrawable(CoreApplication.instance, R.drawable.ic_user_placeholder_round);
    }

    /** Downloads the image into Picasso's caches without showing it. */
    public static void fetch(Uri uri) {
        if (uri != null) {
            // Loads into Picasso's caches without a target. A null URI is ignored.
            Picasso.get().load(uri).fetch();
        }
    }

    /**
     * Shows an image blurred: the high-resolution one when given, else the low-resolution one;
     * the low-resolution one stands in while the other loads.
     */
    public static void loadBlurredImage(String lowRes, String hiRes, final ImageView view, Callback callback) {
        // The high-resolution URL wins when it is non-empty. When both are empty nothing is loaded
        // and the callback is never called.
        final String url = !TextUtils.isEmpty(hiRes) ? hiRes : lowRes;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // One 8dp instance serves both requests, so both use the same "blur(radius)" key.
        final Transformation blur = new BlurTransformation(dp(8));
        // The low-resolution image is requested on its own only when it is a separate URL. If it
        // is the only URL, the single request below loads it.
        if (!TextUtils.isEmpty(lowRes) && !url.equals(lowRes)) {
            Picasso.get().load(lowRes).transform(blur).into(view);
        }
        RequestCreator request = Picasso.get().load(url).transform(blur);
        if (!TextUtils.isEmpty(lowRes) && !url.equals(lowRes)) {
            // Without this, Picasso would replace the view's current drawable with the
            // placeholder, which is none here, before the high-resolution result arrives.
            request.noPlaceholder();
        }
        request.into(view, callback);
    }

    /** Crops to a circle, with an optional border. */
    public static final class CircleTransformation implements Transformation {
        public final int borderWidth;
        public final int borderColor;

        public CircleTransformation(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Centre crop to a square: 300x200 gives size 200 at x 50, y 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            if (borderWidth > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(borderWidth);
                border.setColor(borderColor);
                // The stroke is centred on its path, so shrinking the radius by half the width
                // keeps the whole ring inside the bitmap.
                canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
            }
            // createBitmap can return the source itself when the crop is the whole image.
            // Recycling only a distinct copy avoids recycling the same bitmap twice.
            if (squared != source) {
                squared.recycle();
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Picasso keys transformed results by this string, so each border width and colour
            // gets its own cache entry.
            return "circle(" + borderWidth + "," + borderColor + ")";
        }
    }

    /** Rounds the corners. */
    public static final class RoundedCornersTransformation implements Transformation {
        public final int radius;

        public RoundedCornersTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The shader paints the source through the rounded rectangle, and the corners outside
            // it stay transparent in the ARGB_8888 result.
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "rounded(" + radius + ")";
        }
    }

    /** Draws a border around the image. */
    public static final class BorderTransformation implements Transformation {
        public final int width;
        public final int color;

        public BorderTransformation(int width, int color) {
            this.width = width;
            this.color = color;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The result grows by the border on every side. A 100x100 image with a 4px border
            // becomes 108x108, filled with the colour, with the source drawn at (4, 4).
            Bitmap result = Bitmap.createBitmap(source.getWidth() + 2 * width, source.getHeight() + 2 * width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(color);
            canvas.drawBitmap(source, width, width, null);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "border(" + width + "," + color + ")";
        }
    }

    /** Cuts away fully transparent margins (bottle shots come with wide ones). */
    public static final class TrimTransparentTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            // Starts from an empty box, with left past the right edge and right at -1, which each
            // non-transparent pixel widens.
            int left = width, right = -1, top = height, bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (Color.alpha(pixels[y * width + x]) != 0) {
                        if (x < left) left = x;
                        if (x > right) right = x;
                        if (y < top) top = y;
                        if (y > bottom) bottom = y;
                    }
                }
            }
            // Returns the source as it is, without recycling it, when no pixel is visible or the
            // box already spans the whole image.
            if (right < 0 || (left == 0 && top == 0 && right == width - 1 && bottom == height - 1)) {
                return source;
            }
            // The bounds are inclusive. Visible pixels in columns 2..7 and rows 1..8 give a 6x8
            // crop at (2, 1).
            Bitmap result = Bitmap.createBitmap(source, left, top, right - left + 1, bottom - top + 1);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "trim";
        }
    }

    /** A box blur (three passes approximate a gaussian). */
    public static final class BlurTransformation implements Transformation {
        public final int radius;

        public BlurTransformation(int radius) {
            // At least 1, so each output pixel averages at least three samples.
            this.radius = Math.max(1, radius);
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Each pass blurs rows from pixels into buffer, then columns from buffer back into
            // pixels, so after three passes the result is in pixels.
            for (int pass = 0; pass < 3; pass++) {
                blur(pixels, buffer, width, height, radius, true);
                blur(buffer, pixels, width, height, radius, false);
            }
            Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            source.recycle();
            return result;
        }

        private static void blur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            for (int line = 0; line < lines; line++) {
                // Long per-channel sums of the sliding window.
                long a = 0, r = 0, g = 0, b = 0;
                int count = 0;
                // Primes the window for position 0 with 2 * radius + 1 samples, repeating the edge
                // pixel for positions before the start.
                for (int i = -radius; i <= radius; i++) {
                    int p = in[index(line, Math.min(Math.max(i, 0), length - 1), width, horizontal)];
                    // The unsigned shift keeps alpha's top bit from being sign-extended. The other
                    // channels are masked to 8 bits.
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
                for (int i = 0; i < length; i++) {
                    // Writes the window average, then slides by one: the oldest sample leaves and
                    // the next enters, both clamped to the line's ends. With radius 1 and a
                    // channel row 0, 30, 60, 90, the primed sum is 0 + 0 + 30 = 30, giving 10.
                    // Sliding then adds 60 and drops 0, giving 90 / 3 = 30.
                    out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                    int outgoing = in[index(line, Math.max(i - radius, 0), width, horizontal)];
                    int incoming = in[index(line, Math.min(i + radius + 1, length - 1), width, horizontal)];
                    a += (incoming >>> 24) - (outgoing >>> 24);
                    r += ((incoming >> 16) & 0xff) - ((outgoing >> 16) & 0xff);
                    g += ((incoming >> 8) & 0xff) - ((outgoing >> 8) & 0xff);
                    b += (incoming & 0xff) - (outgoing & 0xff);
                }
            }
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            // Maps (line, position) into the row-major pixel array: along a row for horizontal
            // passes, down a column otherwise.
            return horizontal ? line * width + i : i * width + line;
        }

        @Override
        public String key() {
            return "blur(" + radius + ")";
        }
    }
}
