package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.squareup.picasso.Transformation;

/**
 * Colours and shapes for wine pictures: the background colour around a bottle, and thumbnails
 * made square on that colour.
 */
public final class ImageColorUtils {
    /** Thumbnails: the picture centred on a square of its own background colour. */
    public static final Transformation DEFAULT_TRANSFORMATION = new SquareThumbnail();

    private ImageColorUtils() {
    }

    public static Transformation thumbnailTransformation() {
        return DEFAULT_TRANSFORMATION;
    }

    /**
     * The average colour of the picture's border, the background a bottle stands on; fallback
     * when there is no picture.
     */
    public static int getBackgroundColor(Bitmap bitmap, int fallback) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return fallback;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long red = 0, green = 0, blue = 0;
        int count = 0;
        int step = Math.max(1, Math.max(width, height) / 64);
        for (int x = 0; x < width; x += step) {
            int top = bitmap.getPixel(x, 0);
            int bottom = bitmap.getPixel(x, height - 1);
            red += Color.red(top) + Color.red(bottom);
            green += Color.green(top) + Color.green(bottom);
            blue += Color.blue(top) + Color.blue(bottom);
            count += 2;
        }
        for (int y = 0; y < height; y += step) {
            int left = bitmap.getPixel(0, y);
            int right = bitmap.getPixel(width - 1, y);
            red += Color.red(left) + Color.red(right);
            green += Color.green(left) + Color.green(right);
            blue += Color.blue(left) + Color.blue(right);
            count += 2;
        }
        return Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count));
    }

    /** Pads a picture to a square filled with its background colour. */
    public static class SquareThumbnail implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.max(source.getWidth(), source.getHeight());
            if (source.getWidth() == source.getHeight()) {
                return source;
            }
            Bitmap square = Bitmap.createBitmap(size, size, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(square);
            canvas.drawColor(getBackgroundColor(source, Color.WHITE));
            canvas.drawBitmap(source, (size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f, null);
            source.recycle();
            return square;
        }

        @Override
        public String key() {
            return "square-thumbnail";
        }
    }
}
