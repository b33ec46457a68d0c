/*
 * Picasso callback that hides an ImageBinder holder's placeholder and progress bar when the image
 * load ends, so neither success nor failure leaves a spinner on screen.
 */
package app.adventure.binder;

import android.view.View;

import com.squareup.picasso.Callback;

public class ImageLoadCallback
        implements Callback {
    public final ImageBinder binder;
    public final ImageBinder.Holder holder;

    public ImageLoadCallback(
            ImageBinder binder,
            ImageBinder.Holder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onError(Exception e) {
        holder.loadingView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        holder.loadingView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }
}
