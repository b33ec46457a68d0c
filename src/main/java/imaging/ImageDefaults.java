package imaging;

import com.squareup.picasso.RequestCreator;

/**
 * How list thumbnails are scaled: a fitted request is cropped to fill its view.
 */
public final class ImageDefaults {
    private ImageDefaults() {
    }

    public static RequestCreator apply(RequestCreator request) {
        return request.centerCrop();
    }
}
