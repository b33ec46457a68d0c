/*
 * Picasso callback that, after an image loads into the view, sets the view's background to a color
 * computed from the loaded bitmap with ruby_bold passed along, or sets a red placeholder
 * background when loading fails.
 */
package app.market.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.soltator.marketsection.R;

import app.util2.ImageColorUtils;

public class ImageLoadCallback implements com.squareup.picasso.Callback {

    public final ImageView imageView;

    public ImageLoadCallback(GrapeTagsFragment adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSuccess() {
        // The cast requires the drawable that Picasso placed in the view to be a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        int ruby_bold = androidx.core.content.ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold);
        int color = ImageColorUtils.getBackgroundColor(bitmap, ruby_bold);
        imageView.setBackgroundColor(color);
    }

    @Override
    public void onError(Exception e) {
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
    }
}
