/*
 * Sets up a video preview. The source URL is rewritten through the app's proxy helper, a thumbnail
 * is taken from it, and the TextureView is made visible. Once the view's surface is available, the
 * given MediaPlayer is reset, pointed at the URL, bound to that surface, set to loop and prepared
 * asynchronously, and VideoPreparedListener handles the rest when preparation completes. Failures
 * at either stage are swallowed, so the preview may stay blank without any error being reported.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import app.util.AppUtils;

public class VideoPreviewHelper {
    public static void setupVideoPreview(final MediaPlayer mediaPlayer, final Context context, String sourceUrl, final TextureView textureView, ImageView previewImageView) {
        try {
            sourceUrl = AppUtils.getHelper(context).getProxyUrl(sourceUrl);

            final String url = sourceUrl;

            // The thumbnail is built synchronously on the calling thread; a null result leaves the
            // preview image unchanged.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND);

            if (bitmap != null) {
                previewImageView.setImageBitmap(bitmap);
            }

            textureView.setVisibility(View.VISIBLE);

            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    try {
                        // reset returns the player to its idle state so setDataSource is allowed,
                        // even when this player or this view's surface is being reused.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse(url));
                        Surface s = new Surface(surfaceTexture);
                        mediaPlayer.setSurface(s);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(textureView, mediaPlayer));
                    } catch(Exception ignored) {}
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
        } catch (Exception ignored) {}
    }
}
