/*
 * Blurs pictures in two ways that share blur(). BlurBuilder.onto draws a view group into a bitmap
 * of its measured size, blurs it and lays the result over the group as a full-size ImageView
 * tagged TAG, which delete finds and removes. ImageBlurTask blurs a given bitmap and hands it to a
 * listener or an ImageView. With async set, blurring runs on a shared cached thread pool and the
 * result is posted to the main looper; otherwise everything runs on the caller's thread.
 */
package blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import blurconfig.BlurOptions;

/**
 * Blurs a bitmap or a whole view group: the picture is shrunk by the sampling factor, box-blurred
 * with the radius and tinted; onto() lays the result over a view group (tagged, so delete() can
 * take it off again), ImageBlurTask puts it into an ImageView.
 */
public final class ImageBlurHelper {
    public static final int UNUSED_FLAG = 0;
    /** Tag of the overlay view that onto() adds. */
    public static final String TAG = "ImageBlurHelper";

    /**
     * Creates threads as needed and reuses idle ones; it is shared by all blurs.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Results are posted here so that views are changed only on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ImageBlurHelper() {
    }

    /** Called with the blurred picture once it is ready. */
    public interface Listener {
        void onImageReady(BitmapDrawable drawable);
    }

    /** Takes the blur overlay that onto() laid over the group off again. */
    public static void delete(ViewGroup group) {
        View overlay = group.findViewWithTag(TAG);
        if (overlay != null) {
            group.removeView(overlay);
        }
    }

    /** Blurs the group's current look and lays it over the group. */
    public static final class BlurBuilder {
        public final Context context;
        public final BlurOptions options = new BlurOptions();
        public boolean async;
        public boolean animate;

        public BlurBuilder(Context context) {
            this.context = context;
        }

        public BlurBuilder(Activity activity) {
            this((Context) activity);
        }

        public void onto(final ViewGroup group) {
            options.width = group.getMeasuredWidth();
            options.height = group.getMeasuredHeight();
            // A group not yet laid out measures 0, and createBitmap rejects a zero size, so no
            // overlay is made.
            if (options.width <= 0 || options.height <= 0) {
                return;
            }
            final Bitmap source = Bitmap.createBitmap(options.width, options.height, Bitmap.Config.ARGB_8888);
            // The group is drawn on the calling thread before the work is handed off, so only the
            // pixel work moves to the executor.
            group.draw(new Canvas(source));
            Runnable work = new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = blur(source, options);
                    Runnable show = new Runnable() {
                        @Override
                        public void run() {
                            addOverlay(group, new BitmapDrawable(context.getResources(), blurred));
                        }
                    };
                    if (async) {
                        MAIN.post(show);
                    } else {
                        show.run();
                    }
                }
            };
            if (async) {
                EXECUTOR.execute(work);
            } else {
                work.run();
            }
        }

        private void addOverlay(ViewGroup group, BitmapDrawable drawable) {
            // Removes any earlier overlay first, so repeated onto calls do not stack overlays.
            delete(group);
            ImageView overlay = new ImageView(context);
            overlay.setTag(TAG);
            overlay.setImageDrawable(drawable);
            // Stretches the shrunk bitmap back over the whole group: with sampling 8, an 800x600
            // group gives 100x75 pixels drawn at full size.
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            group.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (animate) {
                overlay.setAlpha(0f);
                overlay.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    /** Blurs one bitmap and puts it into an ImageView. */
    public static final class ImageBlurTask {
        public final Context context;
        public final Bitmap bitmap;
        public final BlurOptions options;
        public final boolean async;
        public final Listener listener;

        public ImageBlurTask(Context context, Bitmap bitmap, BlurOptions options, boolean async, Listener listener) {
            this.context = context;
            this.bitmap = bitmap;
            this.options = options;
            this.async = async;
            this.listener = listener;
        }

        public void applyTo(final ImageView target) {
            // The options object belongs to the caller, and its width and height are overwritten
            // on every call.
            options.width = bitmap.getWidth();
            options.height = bitmap.getHeight();
            if (!async) {
                show(target, blur(bitmap, options));
                return;
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = blur(bitmap, options);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            show(target, blurred);
                        }
                    });
                }
            });
        }

        private void show(ImageView target, Bitmap blurred) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurred);
            // A listener takes the drawable instead of the target; the target is set only when
            // there is no listener.
            if (listener != null) {
                listener.onImageReady(drawable);
            } else {
                target.setImageDrawable(drawable);
            }
        }
    }

    /** Shrinks the source by the sampling factor, box-blurs it (three passes) and tints it. */
    public static Bitmap blur(Bitmap source, BlurOptions options) {
        // The factor is clamped to at least 1, so zero or negative values neither divide by zero
        // nor enlarge. The sizes stay at least 1, and 1080x1920 with sampling 4 gives 270x480.
        int sampling = Math.max(1, options.sampling);
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // Because of the scale, drawing the full source at 0,0 lands it shrunk into the small
        // bitmap, and FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP lays the tint colour over the picture while keeping each pixel's alpha.
        paint.setColorFilter(new PorterDuffColorFilter(options.color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0, 0, paint);

        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(0, options.radius);
        // Three row-and-column pairs of box blurs approximate a Gaussian blur. A radius of 0 skips
        // the loop and returns the shrunk, tinted picture.
        for (int pass = 0; pass < 3 && radius > 0; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        scaled.setPixels(pixels, 0, width, 0, 0, width, height);
        return scaled;
    }

    /** One box-blur pass along rows (horizontal) or columns, averaging 2 * radius + 1 pixels. */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        // Swapping lines and length lets one loop serve both rows and columns through index.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // The first window covers only pixels 0..radius, so edges average fewer samples
            // instead of padding. With radius 2, the first output averages pixels 0, 1 and 2, so
            // count is 3.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < length) {
                    int p = in[index(line, i, width, horizontal)];
                    // The alpha is read with an unsigned shift so it stays 0..255, and long sums
                    // cannot overflow.
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < length; i++) {
                // The average uses truncating division. After writing, pixel i-radius leaves and
                // i+radius+1 enters, so the window always covers i-radius..i+radius clipped to the
                // line. count never reaches 0.
                out[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count));
                int leaving = i - radius;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, width, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int entering = i + radius + 1;
                if (entering < length) {
                    int p = in[index(line, entering, width, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
        return out;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Row-major indexing: a horizontal line is a row and a vertical line is a column.
        return horizontal ? line * width + i : i * width + line;
    }
}
