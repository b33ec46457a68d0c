package imaging;

/**
 * The size in pixels of a scanned image (the wine list photo whose text positions are scaled to it).
 */
public class ImageDimensions {
    public final int width;
    public final int height;

    public ImageDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
