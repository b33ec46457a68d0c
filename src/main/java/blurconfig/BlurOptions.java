package blurconfig;

import android.graphics.Color;

/**
 * How a blur is made: the blur radius in pixels of the down-sampled image, the sampling factor
 * (the image is shrunk by it before blurring) and a colour laid over the result.
 */
public class BlurOptions {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
    public int color = Color.TRANSPARENT;
}
