/*
 * Shows a mood image in an image view through Picasso. While loading it shows a placeholder
 * thumbnail. On success it sets the bitmap and a background color computed from it, passing
 * ruby_bold as the fallback argument. On failure it logs the error and sets the red card
 * placeholder background and the thumbnail placeholder.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import app.util2.ImageColorUtils;
import com.soltator.activities.ActivityNavigator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import soltator.web.app.R;

/**
 * Picasso holds targets weakly, so the caller must keep a strong reference to this object until
 * loading ends, or the callbacks may never fire.
 */
public class MoodImageTarget implements Target {
    public final ImageView imageView;

    public MoodImageTarget(ActivityNavigator activity, ImageView imageView) {
        this.imageView = imageView;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // The color is resolved against the image view's own context before it is passed to
        // ImageColorUtils.
        this.imageView.setBackgroundColor(ImageColorUtils.getBackgroundColor(bitmap, androidx.core.content.ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold)));
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int i = ActivityNavigator.DEFAULT_FLAG;
        String TAG2 = "VintageDetailsActivity";
        Log.e(TAG2, "Exception while loading moodimage:" + e.getMessage());
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        this.imageView.setImageResource(R.drawable.thumbnail_mood_placeholder);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        imageView.setImageResource(R.drawable.thumbnail_mood_placeholder);
    }
}
