package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import app.util2.ImageColorUtils;
import com.soltator.activities.ActivityNavigator;
import nk.c0_2;
import nk.t_2;

import soltator.web.app.R;

/**
 * Target for the mood image. The activity passed to the constructor is not kept.
 */
public class MoodImageTarget implements c0_2 {
    public final ImageView imageView;

    public MoodImageTarget(ActivityNavigator activity, ImageView imageView) {
        this.imageView = imageView;
    }
    @Override
    public void onBitmapLoaded(Bitmap bitmap, t_2.d_2 from) {
        Object lock = i2.b_2.a;
        // The background color is derived from the loaded bitmap itself.
        this.imageView.setBackgroundColor(ImageColorUtils.getBackgroundColor(bitmap, i2.b_2.d_2.a(imageView.getContext(), R.color.ruby_bold)));
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int i = ActivityNavigator.DEFAULT_FLAG;
        String TAG2 = "VintageDetailsActivity";
        Log.e(TAG2, "Exception while loading moodimage:" + e.getMessage());
        // On failure, the placeholder background and the same image resource used by onPrepareLoad
        // are applied, so the view does not stay blank.
        this.imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        this.imageView.setImageResource(2131233197);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        imageView.setImageResource(2131233197);
    }
}
