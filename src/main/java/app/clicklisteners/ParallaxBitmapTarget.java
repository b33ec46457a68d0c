package app.clicklisteners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.marketsection.activities.BaseMixedCaseActivity;
import nk.BitmapTarget;
import nk.ImageLoader;

/**
 * Load target that hands the loaded bitmap to the activity's parallax view; the prepare and
 * failure callbacks leave the view unchanged.
 */
public class ParallaxBitmapTarget implements BitmapTarget {
    public final BaseMixedCaseActivity activity;

    public ParallaxBitmapTarget(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadSource from) {
        activity.parallaxView.setParallax(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {

    }
}
