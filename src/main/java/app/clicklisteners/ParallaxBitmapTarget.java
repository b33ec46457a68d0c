/*
 * Picasso target that hands a loaded bitmap to the activity's parallax view.
 */
package app.clicklisteners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.marketsection.activities.BaseMixedCaseActivity;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

/**
 * Picasso keeps only a weak reference to a Target, so the caller must hold this instance until the
 * load ends.
 */
public class ParallaxBitmapTarget implements Target {
    public final BaseMixedCaseActivity activity;

    public ParallaxBitmapTarget(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is shown while the image loads.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        activity.parallaxView.setParallax(bitmap);
    }

    /**
     * A failed load leaves the parallax view as it was.
     */
    @Override
    public void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {

    }
}
